/*
 * Hands plugin packages to five worker slots, each tied to a service class named by its number.
 * onCreate reads plugin entries from config/plugins.xml into a map keyed by package name and
 * builds the slots. A start command picks a slot already bound to the package or else the first
 * free one, binds it, and forwards the extras (slot id, plugin name, APK path when known) to that
 * slot's service class. A stop command frees the slot by id and stops its service class. Which
 * slot holds which package is kept only in this service's slot list.
 */
package com.synetec.cicoco.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.synetec.cicoco.plugins.ConfigParser;
import com.synetec.cicoco.plugins.PluginBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * plugin管理服务
 */
public class PluginManagerService extends Service {

	public static final String CMD_START_PLUGIN = "CMD_START_PLUGIN";
	public static final String CMD_STOP_PLUGIN = "CMD_STOP_PLUGIN";

	public static final String KEY_PLUGIN_NAME = "KEY_PLUGIN_NAME";
	public static final String KEY_PLUGIN_PROCESS = "KEY_PLUGIN_PROCESS";
	public static final String KEY_PLUGIN_PACKAGE_NAME = "KEY_PLUGIN_PACKAGE_NAME";
	/**
	 * Package name to config entry; filled in onCreate and read to find a default plugin name and
	 * the APK path.
	 */
	private Map<String, PluginBean> pluginMap = new HashMap<String, PluginBean>();
	/**
	 * Slots with ids 1 to 5; a slot whose pgName is non-null is bound to that package.
	 */
	private List<PluginServiceBean> services = new ArrayList<PluginServiceBean>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		ConfigParser parser = new ConfigParser(this);
		// Entries are indexed by package name, so a later entry with the same package replaces an
		// earlier one.
		List<PluginBean> pluginBeans = parser.parser("config/plugins.xml");
		for (PluginBean bean : pluginBeans) {
			pluginMap.put(bean.getPackageName(), bean);
		}
		// i runs from 1 to 5, so slot ids match the numbered service classes, e.g. id 3 gives the
		// class name ending in PluginService3.
		for (int i = 1; i < 6; i++) {
			PluginServiceBean bean = new PluginServiceBean(i);
			services.add(bean);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (CMD_START_PLUGIN.equalsIgnoreCase(action)) {
			Bundle extras = intent.getExtras();
			String pgName = extras.getString(KEY_PLUGIN_PACKAGE_NAME);
			String pluginName = null;
			// A plugin name sent in the extras wins; otherwise the config entry's launcher value
			// is used.
			if (extras.containsKey(KEY_PLUGIN_NAME)) {
				pluginName = extras.getString(KEY_PLUGIN_NAME);
			} else {
				pluginName = pluginMap.get(pgName).getLuancher();
			}
			// Null means all five slots are bound to other packages, so the request is dropped.
			PluginServiceBean service = findAvailableService(pgName);
			if (service == null) {
				return;
			}
			Class serviceCls = null;
			try {
				serviceCls = Class.forName(service.name);
				// The slot is bound only after its class is found, so a failed lookup leaves the
				// slot free.
				service.bind(pgName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (serviceCls == null) {
				return;
			}
			Intent it = new Intent(this, serviceCls);
			it.setAction(CMD_START_PLUGIN);
			// The incoming bundle is reused and given the slot id, which a later stop command must
			// send back to name the slot to release.
			extras.putInt(KEY_PLUGIN_PROCESS, service.id);
			extras.putString(KEY_PLUGIN_NAME, pluginName);
			extras.putString(KEY_PLUGIN_PACKAGE_NAME, pgName);
			// The APK path is added only for packages listed in the config; PluginService picks
			// its prepare call based on whether this key is present.
			if (pluginMap.containsKey(pgName)) {
				extras.putString(PluginService.KEY_APK_PATH, pluginMap.get(pgName).getPath());
			}
			it.putExtras(extras);
			startService(it);
		}
		if (CMD_STOP_PLUGIN.equalsIgnoreCase(action)) {
			Bundle extras = intent.getExtras();
			// getInt gives 0 when the key is absent; no slot has id 0, so releaseService returns
			// null and nothing is stopped.
			int process = extras.getInt(KEY_PLUGIN_PROCESS);
			PluginServiceBean service = releaseService(process);
			if (service == null) {
				return;
			}
			Class serviceCls = null;
			try {
				serviceCls = Class.forName(service.name);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (serviceCls == null) {
				return;
			}
			Intent it = new Intent(this, serviceCls);
			stopService(it);
		}
	}

	/**
	 * Linear search by id; frees the matching slot and returns it, or returns null if no slot has
	 * that id.
	 */
	private PluginServiceBean releaseService(int id) {
		for (PluginServiceBean service : services) {
			if (id == service.id) {
				service.release();
				return service;
			}
		}
		return null;
	}

	private PluginServiceBean findAvailableService(String pgName) {
		// A slot already bound to this package (case-insensitive) comes first; else the first free
		// slot in id order is returned.
		for (PluginServiceBean service : services) {
			if (pgName.equalsIgnoreCase(service.pgName)) {
				return service;
			}
		}
		for (PluginServiceBean service : services) {
			if (service.available()) {
				return service;
			}
		}
		return null;
	}

	/**
	 * A slot: its id, the class name built from that id, and the bound package name, or null while
	 * free.
	 */
	private static class PluginServiceBean {
		public int id = 0;
		public String name = null;
		public String pgName = null;

		public PluginServiceBean(int id) {
			this.id = id;
			this.name = "com.synetec.cicoco.services.PluginService" + id;
		}

		public boolean available() {
			return pgName == null;
		}

		public void release() {
			pgName = null;
		}

		public void bind(String pgName) {
			this.pgName = pgName;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
