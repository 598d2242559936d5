/*
 * Keeps process-wide plugin state in static fields and gives each container its activity. The
 * prepare methods fill this state. The path form loads resources and classes from an apk file, and
 * the other form reuses the host app's own. PluginContainer and Navigator read the loader,
 * resources, process number and plugin meta from here, and release clears part of that state.
 */
package com.synetec.cicoco.resource;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.Resources.Theme;

import com.synetec.cicoco.activitys.PluginContainer;
import com.synetec.cicoco.configture.PluginMeta;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContextWrapper {

	private static DexClassLoader dexloader = null;
	private static Resources resource = null;
	/**
	 * Selects which PluginContainer subclass Navigator starts, and is sent to the service when the
	 * last container stops.
	 */
	private static int process = 0;
	public static DexClassLoader getDexloader() {
		return dexloader;
	}

	public static Resources getResource() {
		return resource;
	}

	public static AssetManager getAssetManager() {
		return assetManager;
	}

	private static AssetManager assetManager = null;
	private static Theme theme = null;
	private static PluginMeta pluginMeta = null;

	public final Activity context;

	public ContextWrapper(PluginContainer context) {
		super();
		this.context = context;
	}

	public static void prepare(Context context, String path, int process,
			String pgName) {
		ContextWrapper.process = process;
		try {
			// Builds the plugin apk's resources through a separate AssetManager
			assetManager = AssetManager.class.newInstance();
			Method addAsset = AssetManager.class.getMethod("addAssetPath",
					String.class);
			addAsset.invoke(assetManager, path);
			Resources resources = context.getResources();

			resource = new Resources(assetManager,
					resources.getDisplayMetrics(), resources.getConfiguration());

			Theme theme = resource.newTheme();
			theme.setTo(context.getTheme());

			ContextWrapper.theme = theme;
			pluginMeta = new PluginMeta(resource, pgName);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		File dir = context.getCacheDir();
		// The loader is built even if the resource step threw. It uses the cache directory for
		// optimized output and the host loader as parent.
		dexloader = new DexClassLoader(path, dir.getPath(), null,context.getClassLoader());
	}

	public static int getProcess() {
		return process;
	}
	public static void prepare(Context context, int process,
			String pgName) {
		ContextWrapper.process = process;
		// This form leaves dexloader unchanged, so classes still come from an apk loaded earlier
		// unless release ran.
		assetManager = context.getAssets();
		resource = context.getResources();
		theme = context.getTheme();
		pluginMeta = new PluginMeta(resource, pgName);
	}

	public static PluginMeta getPluginMeta() {
		return pluginMeta;
	}

	public static Theme getTheme() {
		return theme;
	}

	@SuppressLint("NewApi")
	public Class loadClass(String className) {
		Class<?> clss = null;
		try {
			// Without a prepared apk, names resolve through Class.forName. A class that cannot be
			// found is logged and null is returned.
			if (dexloader == null) {
				clss = Class.forName(className);
			} else {
				clss = dexloader.loadClass(className);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return clss;
	}

	@SuppressLint("NewApi")
	public static void release() {
		// theme, pluginMeta and process keep their values.
		assetManager = null;
		resource = null;
		dexloader = null;
	}
}
