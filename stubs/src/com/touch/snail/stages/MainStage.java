package com.touch.snail.stages;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.synetec.cicoco.plugins.BaseStage;

/**
 * Stand-in for the launcher stage of the outside plugin com.touch.snail.stages, and the SDK's
 * example: a stage that shows its own layout.
 */
public class MainStage extends BaseStage {

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		setContentView(R.layout.stage_main);
		TextView name = (TextView) findViewById(R.id.stage_name);
		name.setText("Stage: " + getClass().getSimpleName());
	}
}
