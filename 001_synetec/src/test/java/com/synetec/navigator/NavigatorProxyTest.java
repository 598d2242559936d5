/*
 * Checks that the stage's NavigatorProxy reaches the container's Navigator by method name: each
 * navTo opens a new container of the same slot on the named stage, a class that is not a stage is
 * refused, and back finishes the current container.
 */
package com.synetec.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.synetec.cicoco.activitys.PluginContainer2;
import com.synetec.cicoco.navigator.Navigator;
import com.synetec.cicoco.navigator.NavigatorTest.NavStage;
import com.synetec.cicoco.resource.ContextWrapper;
import com.synetec.cicococontainer.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigatorProxyTest {

	@Test
	public void reachesTheContainersNavigatorByName() {
		Application app = RuntimeEnvironment.getApplication();
		// Prepares slot 2 with no apk, which makes navTo open PluginContainer2.
		ContextWrapper.prepare(app, 2, "com.synetec.cicoco");
		ActivityController<PluginContainer2> container = AndroidHost.open(PluginContainer2.class, NavStage.class);

		NavStage.navigator.navTo(NavStage.class);
		NavStage.navigator.navTo(NavStage.class, null);
		// The two navTo calls, with and without a Bundle, each queued one activity start; the loop
		// reads them in order.
		for (int i = 0; i < 2; i++) {
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(PluginContainer2.class.getName(), opened.getComponent().getClassName());
			assertEquals(NavStage.class.getName(), opened.getStringExtra(Navigator.KEY_PLUGIN_NAME));
		}
		try {
			// The refusal arrives as IllegalArgumentException itself, because BeanWrapper rethrows
			// unchecked exceptions unwrapped.
			NavStage.navigator.navTo(String.class);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		NavStage.navigator.back();
		assertTrue(container.get().isFinishing());
		container.destroy();
	}
}
