/*
 * Stage that creates and prepares a WorkStation from the host activity during onCreate, and
 * releases it during onDestroy.
 */
package com.synetec.cicoco.plugins;

import android.content.Intent;
import android.os.Bundle;

import com.synetec.rainbow.workstation.WorkStation;

public class WorkStationStage extends BaseStage {

	protected WorkStation workstation = null;

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		workstation = new WorkStation(context);
		workstation.prepare();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on onCreate having run, since workstation is null before that.
		workstation.release();
	}
}
