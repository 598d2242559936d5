/*
 * Runs the app from LoadingActivity as LoadingActivityTest does, but instead of asserting, it
 * prints each screen's text, the menu titles and whether the loading screen finished.
 */
package com.synetec.cicococontainer;

import android.app.Activity;
import android.view.Menu;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app in Robolectric from LoadingActivity, lets its timers run, and prints
 * what each screen shows. Run it with mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AndroidHost host = new AndroidHost();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		print(loading);
		Menu menu = new RoboMenu(loading);
		loading.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("  menu: " + menu.getItem(i).getTitle());
		}
		// One second runs the delayed launch; deliver then carries its Intents through the manager
		// and the slot's service to the containers printed below.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		host.deliver();
		for (ActivityController<? extends Activity> screen : host.activities) {
			print(screen.get());
		}
		// Two more seconds let the loading screen finish.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		System.out.println(loading.getClass().getSimpleName() + (loading.isFinishing() ? " finished" : " still open"));
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		// (?m)^ matches the start of every line, so each printed line is indented by two spaces.
		System.out.print(AndroidHost.textOf(activity).replaceAll("(?m)^", "  "));
	}
}
