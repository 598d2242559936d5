/*
 * Checks LoadingActivity: it shows a loading text and a Settings menu, starts the plugin's
 * launcher stage through the service chain after one second, and finishes itself later.
 */
package com.synetec.cicococontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import com.synetec.cicoco.activitys.PluginContainer1;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void launchShowsThePluginsLauncherStageThenFinishes() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals("Loading…\n", AndroidHost.textOf(loading));
		Menu menu = new RoboMenu(loading);
		assertTrue(loading.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.getItem(0).getTitle());

		AndroidHost host = new AndroidHost();
		// Advancing the main looper by one second runs the delayed launch, whose Intents deliver
		// then carries through to one container.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		host.deliver();
		assertEquals(1, host.activities.size());
		PluginContainer1 container = (PluginContainer1) host.activities.get(0).get();
		assertEquals("Snail stages: the plugin's own layout\nStage: MainStage\n", AndroidHost.textOf(container));
		assertFalse(loading.isFinishing());

		// Two more seconds, three in all, let the delayed finish run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(loading.isFinishing());
		host.activities.get(0).destroy();
	}
}
