/*
 * Runs a plugin inside one of the numbered subclasses. On the first start command it prepares
 * ContextWrapper with the slot id and package, plus the APK path when sent. It then opens the
 * activity class PluginContainer followed by the slot id, as a new task carrying the same extras.
 * onDestroy releases ContextWrapper, clears the flag and kills its own process.
 */
package com.synetec.cicoco.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.synetec.cicoco.resource.ContextWrapper;

/**
 * 插件进程服务：准备插件上下文并启动对应的插件容器
 */
public class PluginService extends Service {
	public static final String CMD_START_PLUGIN = "CMD_START_PLUGIN";
	public static final String KEY_PLUGIN_NAME = "KEY_PLUGIN_NAME";
	public static final String KEY_PLUGIN_PROCESS = "KEY_PLUGIN_PROCESS";
	public static final String KEY_PLUGIN_PACKAGE_NAME = "KEY_PLUGIN_PACKAGE_NAME";
	public static final String KEY_APK_PATH = "KEY_APK_PATH";
	
	/**
	 * Makes ContextWrapper.prepare run once per instance; later start commands keep the first
	 * context even if they name another package.
	 */
	private boolean inited = false;

	@Override
	public void onCreate() {
		super.onCreate();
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
			String plugin = extras.getString(KEY_PLUGIN_NAME);
			String pgName = extras.getString(KEY_PLUGIN_PACKAGE_NAME);//外部传入步变
			int process = extras.getInt(KEY_PLUGIN_PROCESS);//外部传入步变
			if (!inited) {
				inited = true;
				if (extras.containsKey(KEY_APK_PATH)) {
					ContextWrapper.prepare(this, extras.getString(KEY_APK_PATH), process, pgName);
				} else {
					ContextWrapper.prepare(this, process, pgName);
				}
			}
			Class containerCls = null;
			try {
				// The container is chosen by slot id, e.g. process 2 gives PluginContainer2; if
				// that class is not found, the start is dropped.
				containerCls = Class.forName("com.synetec.cicoco.activitys.PluginContainer" + process);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (containerCls == null) {
				return;
			}
			Intent it = new Intent(this, containerCls);
			// An activity started from a Service context has no task of its own, so it needs
			// FLAG_ACTIVITY_NEW_TASK.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			extras.putString(KEY_PLUGIN_NAME, plugin);
			it.putExtras(extras);
			startActivity(it);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ContextWrapper.release();
		inited = false;
		// Ends the current process after cleanup, so any static state in it is discarded as well.
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}
}
