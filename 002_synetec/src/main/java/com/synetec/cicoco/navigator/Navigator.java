/*
 * Moves between plugin screens and counts live containers across the process. onCreate resolves
 * the class named under KEY_PLUGIN_NAME and wraps a new instance in PluginProxy. navTo either
 * starts another container in this process or asks PluginManagerService to start a plugin from
 * another package. onDestroy lowers the count, and when the last container goes it asks the
 * service to stop this process's plugin.
 */
package com.synetec.cicoco.navigator;

import android.content.Intent;
import android.os.Bundle;

import com.synetec.cicoco.plugins.PluginProxy;
import com.synetec.cicoco.resource.ContextWrapper;
import com.synetec.cicoco.services.PluginManagerService;

public class Navigator {
	public static final String KEY_PLUGIN_NAME = "KEY_PLUGIN_NAME";

	private final ContextWrapper currentContext;
	private String pluginName = null;

	/**
	 * Static, so it counts across every Navigator in the process: each onCreate adds one and each
	 * onDestroy removes one.
	 */
	private static int stageCounter = 0;

	public Navigator(ContextWrapper context) {
		this.currentContext = context;
	}
	

	public PluginProxy onCreate(Bundle inst, Intent intent) {
		// A restored state bundle takes priority over the launch intent's extras, because
		// onSaveInstanceState stores the same key.
		inst = (inst == null) ? intent.getExtras() : inst;

		PluginProxy plugin = null;
		pluginName = inst.getString(KEY_PLUGIN_NAME);

		Class pluginClass = currentContext.loadClass(pluginName);
		try {
			plugin = new PluginProxy(pluginClass.newInstance());
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}

		stageCounter++;

		return plugin;
	}

	public void navTo(Class pluginClass, Bundle bundle) {
		String plugin = pluginClass.getName();
		String pgName = ContextWrapper.getPluginMeta().getPackageName();
		// Only classes inside the prepared plugin's package are accepted. For example, package a.b
		// accepts a.b.Main, and any other class throws.
		if (plugin.startsWith(pgName)) {
			
			Class<?> cls = null;
			try {
				// The container class is chosen by process number, so process 3 gives
				// PluginContainer3.
				cls = Class.forName( "com.synetec.cicoco.activitys.PluginContainer"+ContextWrapper.getProcess());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			Intent intent = new Intent(currentContext.context, cls);
			bundle = (bundle == null) ? new Bundle() : bundle;
			bundle.putString(KEY_PLUGIN_NAME, plugin);

			intent.putExtras(bundle);

			currentContext.context.startActivity(intent);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void navTo(Class pluginClass) {
		navTo(pluginClass, null);
	}


	public void navTo(String pgName, String pluginName, Bundle bundle) {
		Intent intent = new Intent(currentContext.context,
				PluginManagerService.class);
		intent.setAction(PluginManagerService.CMD_START_PLUGIN);
		bundle = (bundle == null) ? new Bundle() : bundle;

		// The full class name is the package plus the simple name, so a.b and Main give a.b.Main.
		bundle.putString(KEY_PLUGIN_NAME, pgName + '.' + pluginName);
		bundle.putString(PluginManagerService.KEY_PLUGIN_PACKAGE_NAME, pgName);
		intent.putExtras(bundle);

		currentContext.context.startService(intent);
	}

	
	public void navTo(String pgName, String pluginName) {
		navTo(pgName, pluginName, null);
	}
	
	public void back() {
		currentContext.context.finish();
	}

	public void finish() {
		currentContext.context.finish();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putString(KEY_PLUGIN_NAME, pluginName);
	}

	public void onDestroy() {
		stageCounter--;
		// Only the last container to be destroyed stops the plugin, and it passes this process
		// number.
		if (stageCounter == 0) {
			Intent intent = new Intent(currentContext.context,
					PluginManagerService.class);
			intent.setAction(PluginManagerService.CMD_STOP_PLUGIN);
			Bundle bundle = new Bundle();
			bundle.putInt(PluginManagerService.KEY_PLUGIN_PROCESS,
					ContextWrapper.getProcess());
			intent.putExtras(bundle);

			currentContext.context.startService(intent);
		}
	}
}
