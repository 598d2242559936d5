/*
 * Holds the plugin package name that Navigator.navTo checks targets against; the Resources
 * argument is not kept.
 */
package com.synetec.cicoco.configture;

import android.content.res.Resources;

public class PluginMeta {
	public String getPackageName() {
		return packageName;
	}

	public PluginMeta(Resources resCtx,String pgName) {
		super();
		this.packageName = pgName;
	}

	private String packageName = null;

}
