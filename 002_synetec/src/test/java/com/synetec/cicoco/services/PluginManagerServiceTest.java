/*
 * Checks how PluginManagerService hands out its five slots. The launcher's start command goes to
 * the manager, which starts the PluginService of a slot: the package's own slot if it has one,
 * else the first free slot, else nothing. Stop commands free a slot.
 */
package com.synetec.cicoco.services;

import static com.synetec.cicoco.services.PluginManagerService.KEY_PLUGIN_NAME;
import static com.synetec.cicoco.services.PluginManagerService.KEY_PLUGIN_PROCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.synetec.cicoco.navigator.PluginLuancher;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so each test starts with a fresh manager and all
	 * slots free.
	 */
	private final ServiceController<PluginManagerService> manager = Robolectric.buildService(PluginManagerService.class).create();

	/** Sends the launcher's start command to the manager and returns what the manager starts. */
	private Intent start(String pgName, String name) {
		// Without a name the launcher sends only the package, and the manager fills in the
		// package's launcher stage.
		if (name == null) {
			new PluginLuancher(app).luanch(pgName);
		} else {
			new PluginLuancher(app).luanch(pgName, name);
		}
		// Hands the launcher's Intent to the manager and returns what the manager started, or null
		// if it started nothing.
		manager.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
		return shadowOf(app).getNextStartedService();
	}

	private Intent stop(int slot) {
		Intent it = new Intent(app, PluginManagerService.class).setAction(PluginManagerService.CMD_STOP_PLUGIN);
		manager.withIntent(it.putExtra(KEY_PLUGIN_PROCESS, slot)).startCommand(0, 1);
		return shadowOf(app).getNextStoppedService();
	}

	@Test
	public void startBindsTheFirstFreeSlotOrThePackagesOwnAndDropsASixthPackage() {
		Intent sent = start("com.touch.snail.stages", null);
		assertEquals(PluginService1.class.getName(), sent.getComponent().getClassName());
		assertEquals(PluginService.CMD_START_PLUGIN, sent.getAction());
		assertEquals(1, sent.getIntExtra(KEY_PLUGIN_PROCESS, 0));
		assertEquals("com.touch.snail.stages.MainStage", sent.getStringExtra(KEY_PLUGIN_NAME));
		assertEquals(new File(app.getCacheDir(), "apks/com.touch.snail.stages.apk").getPath(),
				sent.getStringExtra(PluginService.KEY_APK_PATH));

		// The same package reuses slot 1, and the stage name becomes the package plus ".Other".
		sent = start("com.touch.snail.stages", "Other");
		assertEquals(PluginService1.class.getName(), sent.getComponent().getClassName());
		assertEquals("com.touch.snail.stages.Other", sent.getStringExtra(KEY_PLUGIN_NAME));

		for (int slot = 2; slot <= 5; slot++) {
			sent = start("com.other" + slot, "Main");
			// The service class is PluginService plus the slot number, so slot 3 gives
			// PluginService3.
			assertEquals(PluginService.class.getName() + slot, sent.getComponent().getClassName());
			assertEquals("com.other" + slot, sent.getStringExtra(PluginService.KEY_PLUGIN_PACKAGE_NAME));
			assertFalse(sent.hasExtra(PluginService.KEY_APK_PATH));
		}
		// All five slots are taken, so the sixth package gets nothing started.
		assertNull(start("com.other6", "Main"));
	}

	@Test
	public void stopFreesTheSlotAndStopsItsServiceAndIgnoresAnUnknownId() {
		for (int slot = 1; slot <= 5; slot++) {
			start("com.other" + slot, "Main");
		}
		assertEquals(PluginService2.class.getName(), stop(2).getComponent().getClassName());
		assertEquals(PluginService2.class.getName(), start("com.other6", "Main").getComponent().getClassName());

		// Slot 9 doesn't exist, so nothing is stopped and no slot is freed, and com.other7 is
		// dropped.
		assertNull(stop(9));
		assertNull(start("com.other7", "Main"));

		stop(1);
		// Slot 1 is now free, but com.other6 already owns slot 2, so its own slot wins.
		assertEquals(PluginService2.class.getName(), start("com.other6", "Main").getComponent().getClassName());
	}
}
