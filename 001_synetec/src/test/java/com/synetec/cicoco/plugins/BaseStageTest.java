/*
 * Checks, on a slot 1 container prepared with the plugin's apk, that a stage's layout is inflated
 * from the plugin's resources into the container, and that WorkStationStage logs prepare on create
 * and release on destroy.
 */
package com.synetec.cicoco.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.synetec.cicoco.activitys.PluginContainer1;
import com.synetec.cicoco.resource.ContextWrapper;
import com.synetec.cicococontainer.AndroidHost;
import com.touch.snail.stages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseStageTest {

	public static class LayoutStage extends BaseStage {
		/**
		 * Static so the test can read what onCreate found, since the container makes the stage
		 * instance itself from the class name.
		 */
		static View found = null;

		@Override
		public void onCreate(Bundle savedInstanceState, Intent intent) {
			setContentView(R.layout.stage_main);
			found = findViewById(R.id.stage_name);
		}
	}

	@Before
	public void prepare() {
		AndroidHost.preparePlugin();
	}

	@Test
	public void setContentViewInflatesThePluginsLayoutAndTheContainerShowsIt() {
		ActivityController<PluginContainer1> container = AndroidHost.open(PluginContainer1.class, LayoutStage.class);
		// textOf gives one line per TextView: the layout's title text, then an empty line for the
		// stage_name view, which this stage leaves unset.
		assertEquals("Snail stages: the plugin's own layout\n\n", AndroidHost.textOf(container.get()));
		assertSame(container.get(), LayoutStage.found.getContext());
		assertSame(container.get().findViewById(R.id.stage_name), LayoutStage.found);
		// Outside the container's own calls, its getResources gives the host's resources, not the
		// plugin's.
		assertNotSame(ContextWrapper.getResource(), container.get().getResources());
		container.destroy();
	}

	@Test
	public void workStationStagePreparesOnCreateAndReleasesOnDestroy() {
		ActivityController<PluginContainer1> container = AndroidHost.open(PluginContainer1.class, WorkStationStage.class);
		String name = PluginContainer1.class.getName();
		// The log names the container's class, so WorkStation was given the container as its
		// context.
		assertEquals("prepared for " + name, ShadowLog.getLogsForTag("WorkStation").get(0).msg);
		container.destroy();
		assertEquals("released for " + name, ShadowLog.getLogsForTag("WorkStation").get(1).msg);
	}
}
