/*
 * Starts plugins from outside a container by sending CMD_START_PLUGIN to PluginManagerService with
 * the target package and, in one form, the launcher class name.
 */
package com.synetec.cicoco.navigator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synetec.cicoco.services.PluginManagerService;

public class PluginLuancher {
	private final Context context;

	public PluginLuancher(Context context) {
		super();
		this.context = context;
	}

	public void luanch(String pgName, String pluginName) {
		Intent intent = new Intent(context, PluginManagerService.class);

		intent.setAction(PluginManagerService.CMD_START_PLUGIN);

		Bundle bundle = new Bundle();

		// Builds the same full name as Navigator.navTo, so a.b plus Main gives a.b.Main.
		bundle.putString(Navigator.KEY_PLUGIN_NAME, pgName + '.' + pluginName);
		bundle.putString(PluginManagerService.KEY_PLUGIN_PACKAGE_NAME, pgName);

		intent.putExtras(bundle);

		context.startService(intent);
	}

	
	public void luanch(String pgName) {
		Intent intent = new Intent(context, PluginManagerService.class);

		intent.setAction(PluginManagerService.CMD_START_PLUGIN);

		Bundle bundle = new Bundle();
		// Only the package is sent here; no KEY_PLUGIN_NAME is set.
		bundle.putString(PluginManagerService.KEY_PLUGIN_PACKAGE_NAME, pgName);

		intent.putExtras(bundle);

		context.startService(intent);
	}
	
}
