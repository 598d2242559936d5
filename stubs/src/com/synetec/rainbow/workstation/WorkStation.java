package com.synetec.rainbow.workstation;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the separate workstation library, which can't be had: only the members that
 * WorkStationStage calls, each logging what it does.
 */
public class WorkStation {
	private static final String TAG = "WorkStation";

	private final Context context;

	public WorkStation(Context context) {
		this.context = context;
	}

	public void prepare() {
		Log.i(TAG, "prepared for " + context.getClass().getName());
	}

	public void release() {
		Log.i(TAG, "released for " + context.getClass().getName());
	}
}
