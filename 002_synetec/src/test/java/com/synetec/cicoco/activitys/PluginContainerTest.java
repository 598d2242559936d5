/*
 * Drives a slot 1 container through Robolectric with a stage that records every forwarded call. It
 * checks the lifecycle order, the back key, recreation from saved state, and that the plugin's
 * resources and class loader appear only between lockResource and unLockResource.
 */
package com.synetec.cicoco.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.synetec.cicoco.navigator.Navigator;
import com.synetec.cicoco.plugins.BaseStage;
import com.synetec.cicoco.resource.ContextWrapper;
import com.synetec.cicococontainer.AndroidHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginContainerTest {

	public static class RecordingStage extends BaseStage {
		/**
		 * Static, and cleared before each test, because the container makes its own stage instance
		 * and the list outlives a single test.
		 */
		static final List<String> calls = new ArrayList<>();
		/**
		 * The value onBackPressed returns; the test flips it to try both outcomes.
		 */
		static boolean keepOnBack = false;

		@Override
		public void onCreate(Bundle savedInstanceState, Intent intent) {
			TextView view = new TextView(context);
			view.setText(getClass().getSimpleName());
			setContentView(view);
			calls.add("create");
		}

		@Override
		public void onStart() {
			calls.add("start");
		}

		@Override
		public void onResume() {
			calls.add("resume");
		}

		@Override
		public void onPause() {
			calls.add("pause");
		}

		@Override
		public void onStop() {
			calls.add("stop");
		}

		@Override
		public boolean onBackPressed() {
			calls.add("back");
			return keepOnBack;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			calls.add("save");
		}

		@Override
		public void onDestroy() {
			calls.add("destroy");
		}
	}

	@Before
	public void prepare() {
		AndroidHost.preparePlugin();
		RecordingStage.calls.clear();
	}

	@Test
	public void forwardsTheLifecycleAndGivesTheBackKeyToTheStageFirst() {
		ActivityController<PluginContainer1> container = AndroidHost.open(PluginContainer1.class, RecordingStage.class);
		// The stage's one TextView shows the simple class name, so textOf gives
		// "RecordingStage\n".
		assertEquals("RecordingStage\n", AndroidHost.textOf(container.get()));
		RecordingStage.keepOnBack = true;
		// When the stage keeps the key, the container stays open; when it returns false, the
		// container finishes.
		container.get().onBackPressed();
		assertFalse(container.get().isFinishing());
		RecordingStage.keepOnBack = false;
		container.get().onBackPressed();
		assertTrue(container.get().isFinishing());
		// setup already gave create, start and resume, so after the two back presses the list must
		// end with pause, stop and destroy.
		container.pause().stop().destroy();
		assertEquals(Arrays.asList("create", "start", "resume", "back", "back", "pause", "stop", "destroy"),
				RecordingStage.calls);
	}

	@Test
	public void aRecreatedContainerShowsTheSavedStage() {
		ActivityController<PluginContainer1> container = AndroidHost.open(PluginContainer1.class, RecordingStage.class);
		Bundle saved = new Bundle();
		container.saveInstanceState(saved).destroy();
		// Saving stores the stage's class name under KEY_PLUGIN_NAME, the same key the opening
		// Intent uses.
		assertEquals(RecordingStage.class.getName(), saved.getString(Navigator.KEY_PLUGIN_NAME));

		// An Intent with no extras, so the new container can find its stage only in the saved
		// Bundle.
		Intent noExtras = new Intent(RuntimeEnvironment.getApplication(), PluginContainer1.class);
		ActivityController<PluginContainer1> again = Robolectric.buildActivity(PluginContainer1.class, noExtras).setup(saved);
		assertEquals("RecordingStage\n", AndroidHost.textOf(again.get()));
		// No pause or stop is recorded before destroy, because the controller went straight from
		// saving to destroying.
		assertEquals(Arrays.asList("create", "start", "resume", "save", "destroy", "create", "start", "resume"),
				RecordingStage.calls);
		again.destroy();
	}

	@Test
	public void givesThePluginsResourcesAndClassLoaderOnlyWhileLocked() {
		ActivityController<PluginContainer1> container = AndroidHost.open(PluginContainer1.class, RecordingStage.class);
		PluginContainer1 activity = container.get();
		// While locked, getResources and getClassLoader give ContextWrapper's plugin objects;
		// after unlocking, they give the container's own again.
		activity.lockResource();
		assertSame(ContextWrapper.getResource(), activity.getResources());
		assertSame(ContextWrapper.getDexloader(), activity.getClassLoader());
		activity.unLockResource();
		assertNotSame(ContextWrapper.getResource(), activity.getResources());
		assertNotSame(ContextWrapper.getDexloader(), activity.getClassLoader());
		container.destroy();
	}
}
