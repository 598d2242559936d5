/*
 * Checks ConfigParser on assets: a config listing two plugins yields their beans in order, each
 * with its launcher class and an apk path under the cache, and a missing config yields an empty
 * list.
 */
package com.synetec.cicoco.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachPluginGetsItsLauncherAndItsApkCopiedToTheCache() throws Exception {
		List<PluginBean> beans = new ConfigParser(app).parser("config/two-plugins.xml");
		assertEquals(2, beans.size());
		assertEquals("com.touch.snail.stages.MainStage", beans.get(0).getLuancher());
		assertEquals("com.touch.snail.other.Home", beans.get(1).getLuancher());
		for (PluginBean bean : beans) {
			// Each apk is copied to cache/apks/<package>.apk, and the bean's path points at that
			// copy.
			File apk = new File(app.getCacheDir(), "apks/" + bean.getPackageName() + ".apk");
			assertEquals(apk.getPath(), bean.getPath());
			assertTrue(apk.length() > 0);
		}
		// Reads the second copy back to check its bytes, not only that it is non-empty.
		String copied = new String(Files.readAllBytes(new File(beans.get(1).getPath()).toPath()));
		assertTrue(copied.contains("<plugin package=\"com.touch.snail.stages\""));
	}

	@Test
	public void aMissingConfigGivesNoPlugins() {
		assertTrue(new ConfigParser(app).parser("config/missing.xml").isEmpty());
	}
}
