/*
 * Forwards a container's lifecycle calls to a stage through BeanWrapper; each method here calls
 * the stage's public method of the same name.
 */
package com.synetec.cicoco.plugins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.synetec.cicoco.navigator.Navigator;
import com.synetec.cicoco.resource.ContextWrapper;
import com.synetec.ioc.BeanWrapper;

/**
 * Holds a stage made from a class of the plugin's class loader and calls it by name, so the
 * plugin's copy of the Stage interface need not be the host's.
 */
public class PluginProxy {

	private final BeanWrapper stage;

	public PluginProxy(Object stage) {
		this.stage = new BeanWrapper(stage);
	}

	public View onCreate(ContextWrapper ctx, Bundle savedInstanceState, Intent intent, Navigator navigator) {
		// The stage must have a public five-parameter onCreate taking, in order, the context, the
		// plugin's Resources, the saved Bundle, the Intent and the Navigator; a null Bundle still
		// matches.
		return (View) stage.execute("onCreate", ctx.context, ContextWrapper.getResource(),
				savedInstanceState, intent, navigator);
	}

	public void onStart() {
		stage.execute("onStart");
	}

	public void onResume() {
		stage.execute("onResume");
	}

	public void onPause() {
		stage.execute("onPause");
	}

	public void onStop() {
		stage.execute("onStop");
	}

	public boolean onBackPressed() {
		// The stage's answer decides whether the container keeps the back key; true keeps the
		// container open.
		return (Boolean) stage.execute("onBackPressed");
	}

	public void onSaveInstanceState(Bundle outState) {
		stage.execute("onSaveInstanceState", outState);
	}

	public void onDestroy() {
		stage.execute("onDestroy");
	}
}
