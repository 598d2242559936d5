package com.synetec.cicoco.plugins;

/**
 * Holds one plugin entry from ConfigParser: the full launcher class name, the package name, and
 * the apk path, which extract rewrites from the asset path to the cached file.
 */
public class PluginBean {
	private String luancher = null;
	private String packageName = null;
	private String path = null;

	public PluginBean(String luancher, String packageName, String path) {
		super();
		this.luancher = luancher;
		this.packageName = packageName;
		this.path = path;
	}

	public String getLuancher() {
		return luancher;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
