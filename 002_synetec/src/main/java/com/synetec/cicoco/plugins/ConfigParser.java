/*
 * Reads plugin entries from an XML asset and copies each listed apk into the app cache. parser
 * turns every plugin element into a PluginBean. extract then swaps the bean's asset path for the
 * path of the copied file, so callers receive paths on disk.
 */
package com.synetec.cicoco.plugins;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfigParser {
	private final Context context;

	public ConfigParser(Context context) {
		super();
		this.context = context;
	}

	public List<PluginBean> parser(String assetXml) {
		List<PluginBean> beans = new ArrayList<PluginBean>();
		AssetManager am = context.getResources().getAssets();
		Document document = null;
		try {
			DocumentBuilderFactory dbfac = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = dbfac.newDocumentBuilder();

			try (InputStream is = am.open(assetXml)) {
				document = builder.parse(is);
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// Any read or parse failure is only logged and leaves document null, so the result is an
		// empty list.
		if (document == null) {
			return beans;
		}

		NodeList pluginNodeList = document.getElementsByTagName("plugin");
		for (int i = 0; i < pluginNodeList.getLength(); i++) {
			Element pluginElement = (Element) pluginNodeList.item(i);
			// For example, package a.b, luancher Main and path x.apk give launcher a.b.Main and,
			// after extract, a cache path ending in apks/a.b.apk.
			PluginBean bean = new PluginBean(pluginElement.getAttribute("package") + "."
					+ pluginElement.getAttribute("luancher"),
					pluginElement.getAttribute("package"),
					pluginElement.getAttribute("path"));

			beans.add(extract(bean));
		}

		return beans;
	}

	// Copies the plugin apk out of the assets into the cache directory
	private PluginBean extract(PluginBean bean) {
		File cacheDir = new File(context.getCacheDir(), "apks");
		cacheDir.mkdirs();

		File target = new File(cacheDir, bean.getPackageName() + ".apk");
		// Deleting first means the copy below runs on each parse and replaces any earlier file,
		// unless the delete fails.
		target.delete();
		if (!target.exists()) {
			try (InputStream from = context.getAssets().open(bean.getPath());
					OutputStream to = new FileOutputStream(target)) {

				int len = 0;
				byte[] buf = new byte[1024 * 10];

				while ((len = from.read(buf)) != -1) {
					to.write(buf, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The cache path is set whether or not the copy succeeded.
		bean.setPath(target.getPath());
		return bean;
	}
}
