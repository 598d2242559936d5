/*
 * Contract a host uses to drive a plugin stage. onCreate receives the activity, resources, saved
 * state, intent and an untyped navigator, and returns the stage's view.
 */
package com.synetec.cicoco.plugins;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

public interface Stage {

	View onCreate(Activity context, Resources resource, Bundle savedInstanceState, Intent intent, Object navigator);

	void onStart();
	
	void onResume();

	void onPause();

	void onStop();

	boolean onBackPressed();
	
	void onSaveInstanceState(Bundle outState);

	void onDestroy();

}
