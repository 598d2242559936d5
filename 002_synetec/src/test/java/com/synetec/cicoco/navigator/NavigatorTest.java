/*
 * Checks the two ways a stage moves on. By package and short name, it asks PluginManagerService to
 * start the plugin; by stage class, it opens another container of the same slot. Closing
 * containers then stops the slot's plugin only when the last one goes.
 */
package com.synetec.cicoco.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.synetec.cicoco.activitys.PluginContainer3;
import com.synetec.cicoco.plugins.BaseStage;
import com.synetec.cicoco.resource.ContextWrapper;
import com.synetec.cicoco.services.PluginManagerService;
import com.synetec.cicococontainer.AndroidHost;
import com.synetec.navigator.NavigatorProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
	private final Application app = RuntimeEnvironment.getApplication();

	public static class NavStage extends BaseStage {
		/**
		 * Set by each NavStage's onCreate, so it always holds the navigator of the most recently
		 * created container.
		 */
		public static NavigatorProxy navigator = null;

		@Override
		public void onCreate(Bundle savedInstanceState, Intent intent) {
			navigator = navigatorProxy;
		}
	}

	@Before
	public void prepare() {
		ContextWrapper.prepare(app, 3, "com.synetec.cicoco");
	}

	/**
	 * The full stage name is the package, a dot and the short name: com.touch.snail.stages plus
	 * MainStage.
	 */
	private void assertStartSent(Intent sent) {
		assertEquals(PluginManagerService.class.getName(), sent.getComponent().getClassName());
		assertEquals(PluginManagerService.CMD_START_PLUGIN, sent.getAction());
		assertEquals("com.touch.snail.stages.MainStage", sent.getStringExtra(Navigator.KEY_PLUGIN_NAME));
		assertEquals("com.touch.snail.stages", sent.getStringExtra(PluginManagerService.KEY_PLUGIN_PACKAGE_NAME));
	}

	@Test
	public void launcherAndStagesStartANamedStageThroughTheManager() {
		// The launcher, and a stage's navTo given the same package and name, send the same start
		// command.
		new PluginLuancher(app).luanch("com.touch.snail.stages", "MainStage");
		assertStartSent(shadowOf(app).getNextStartedService());

		ActivityController<PluginContainer3> container = AndroidHost.open(PluginContainer3.class, NavStage.class);
		NavStage.navigator.navTo("com.touch.snail.stages", "MainStage");
		assertStartSent(shadowOf(app).getNextStartedService());
		container.destroy();
	}

	@Test
	public void navToOpensTheSlotsContainerAndTheLastOneClosedStopsThePlugin() {
		ActivityController<PluginContainer3> first = AndroidHost.open(PluginContainer3.class, NavStage.class);
		Bundle bundle = new Bundle();
		bundle.putString("level", "2");
		// The Bundle's extras are copied into the opened Intent, so "level" arrives as "2".
		NavStage.navigator.navTo(NavStage.class, bundle);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PluginContainer3.class.getName(), opened.getComponent().getClassName());
		assertEquals(NavStage.class.getName(), opened.getStringExtra(Navigator.KEY_PLUGIN_NAME));
		assertEquals("2", opened.getStringExtra("level"));

		// Creating the second container reruns NavStage.onCreate, so the finish below acts on the
		// second container, not the first.
		ActivityController<PluginContainer3> second = Robolectric.buildActivity(PluginContainer3.class, opened).setup();
		NavStage.navigator.finish();
		assertTrue(second.get().isFinishing());
		second.destroy();
		// The first container is still open, so no stop command is sent yet.
		assertNull(shadowOf(app).getNextStartedService());

		first.destroy();
		Intent stop = shadowOf(app).getNextStartedService();
		assertEquals(PluginManagerService.class.getName(), stop.getComponent().getClassName());
		assertEquals(PluginManagerService.CMD_STOP_PLUGIN, stop.getAction());
		// The stop command carries slot 3, the slot prepared before each test.
		assertEquals(3, stop.getIntExtra(PluginManagerService.KEY_PLUGIN_PROCESS, 0));
	}
}
