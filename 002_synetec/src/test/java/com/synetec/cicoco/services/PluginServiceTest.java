/*
 * Checks a slot's PluginService. Its first start command prepares ContextWrapper for the plugin,
 * from the apk if a path is given or from the service's own resources if not. Every start opens
 * the slot's container on the named stage, and destroying the service clears the plugin and kills
 * the process.
 */
package com.synetec.cicoco.services;

import static com.synetec.cicoco.services.PluginService.KEY_PLUGIN_NAME;
import static com.synetec.cicoco.services.PluginService.KEY_PLUGIN_PACKAGE_NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Process;

import com.synetec.cicoco.activitys.PluginContainer2;
import com.synetec.cicoco.resource.ContextWrapper;
import com.synetec.cicococontainer.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PluginServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a start command for the given service and slot, naming the package's MainStage.
	 */
	private static Intent start(Class<?> service, int slot, String pgName) {
		return new Intent(RuntimeEnvironment.getApplication(), service).setAction(PluginService.CMD_START_PLUGIN)
				.putExtra(PluginService.KEY_PLUGIN_PROCESS, slot).putExtra(KEY_PLUGIN_PACKAGE_NAME, pgName)
				.putExtra(KEY_PLUGIN_NAME, pgName + ".MainStage");
	}

	@Test
	public void preparesThePluginOnceOpensItsContainerAndReleasesWhenStopped() {
		Intent it = start(PluginService2.class, 2, "com.touch.snail.stages").putExtra(PluginService.KEY_APK_PATH,
				AndroidHost.pluginApk());
		ServiceController<PluginService2> service = Robolectric.buildService(PluginService2.class, it).create().startCommand(0, 1);

		Resources plugin = ContextWrapper.getResource();
		// A nonzero identifier shows the plugin's resources were loaded from the apk at that path.
		assertNotEquals(0, plugin.getIdentifier("stage_main", "layout", "com.touch.snail.stages"));
		assertNotNull(ContextWrapper.getDexloader());
		assertEquals(2, ContextWrapper.getProcess());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PluginContainer2.class.getName(), opened.getComponent().getClassName());
		assertEquals("com.touch.snail.stages.MainStage", opened.getStringExtra(KEY_PLUGIN_NAME));
		// The container is started from a Service, which Android allows only with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		service.withIntent(start(PluginService2.class, 2, "com.other")).startCommand(0, 2);
		// A later start for another package keeps the first preparation, with the same Resources
		// and package, yet still opens a container on the new stage.
		assertSame(plugin, ContextWrapper.getResource());
		assertEquals("com.touch.snail.stages", ContextWrapper.getPluginMeta().getPackageName());
		assertEquals("com.other.MainStage", shadowOf(app).getNextStartedActivity().getStringExtra(KEY_PLUGIN_NAME));

		service.destroy();
		assertNull(ContextWrapper.getResource());
		assertNull(ContextWrapper.getDexloader());
		// Destroying the service also kills the process it runs in.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void withoutAnApkPathThePluginUsesTheHostsResources() {
		ServiceController<PluginService3> service = Robolectric.buildService(PluginService3.class,
				start(PluginService3.class, 3, "com.synetec")).create().startCommand(0, 1);
		assertSame(service.get().getResources(), ContextWrapper.getResource());
		assertEquals("com.synetec", ContextWrapper.getPluginMeta().getPackageName());
		service.destroy();
	}
}
