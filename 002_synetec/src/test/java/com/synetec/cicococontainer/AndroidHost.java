/*
 * Plays Android's part for tests that run the whole chain of Intents. deliver drains Robolectric's
 * queues of started services and activities: it creates each service once, sends it every later
 * command, and sets up each activity. The static helpers open a container directly, prepare slot 1
 * and flatten a screen to text.
 */
package com.synetec.cicococontainer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.cicoco.activitys.PluginContainer;
import com.synetec.cicoco.navigator.Navigator;
import com.synetec.cicoco.plugins.ConfigParser;
import com.synetec.cicoco.resource.ContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Android's part under Robolectric: each startService and startActivity Intent goes on to its
 * component, a started service staying alive for the next Intent sent to it.
 */
public class AndroidHost {
	/**
	 * One controller per service class name, so a second Intent to the same service reaches the
	 * living instance, as on a device.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * Counts start commands, so each one gets a fresh start id, beginning at 1.
	 */
	private int startId = 0;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void deliver() throws ClassNotFoundException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent it;
		// The service queue is checked first on every pass, and the loop runs until both queues
		// are empty. Intents sent while delivering, such as a service opening a container, are
		// therefore delivered too.
		while ((it = app.getNextStartedService()) != null || (it = app.getNextStartedActivity()) != null) {
			// A component class that cannot be loaded ends delivery with ClassNotFoundException.
			Class component = Class.forName(it.getComponent().getClassName());
			if (Service.class.isAssignableFrom(component)) {
				ServiceController service = services.get(component.getName());
				if (service == null) {
					service = Robolectric.buildService(component, it).create();
					services.put(component.getName(), service);
				}
				service.withIntent(it).startCommand(0, ++startId);
			} else {
				activities.add(Robolectric.buildActivity(component, it).setup());
			}
		}
	}

	/** Opens a container on a stage, as PluginService does, with the stage's name in the extras. */
	public static <T extends PluginContainer> ActivityController<T> open(Class<T> container, Class<?> stage) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), container);
		return Robolectric.buildActivity(container, it.putExtra(Navigator.KEY_PLUGIN_NAME, stage.getName())).setup();
	}

	/** The stand-in plugin's apk, copied to the cache as PluginManagerService does. */
	public static String pluginApk() {
		return new ConfigParser(RuntimeEnvironment.getApplication()).parser("config/plugins.xml").get(0).getPath();
	}

	/** Prepares slot 1 with the stand-in plugin's apk, as PluginService1 does. */
	public static void preparePlugin() {
		ContextWrapper.prepare(RuntimeEnvironment.getApplication(), pluginApk(), 1, "com.touch.snail.stages");
	}

	/** The texts of all TextViews in a screen, in layout order. */
	public static String textOf(View view) {
		if (view instanceof TextView) {
			// A TextView gives its text and a newline, such as "Loading…\n"; a group gives its
			// children's texts in order, and any other view gives nothing.
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				text.append(textOf(group.getChildAt(i)));
			}
		}
		return text.toString();
	}

	public static String textOf(Activity activity) {
		return textOf(activity.findViewById(android.R.id.content));
	}
}
