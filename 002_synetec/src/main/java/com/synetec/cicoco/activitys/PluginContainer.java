/*
 * Hosts one plugin screen as an Android activity. onCreate wraps the activity in a ContextWrapper,
 * lets Navigator read the plugin class name and build a PluginProxy, then shows the view that
 * proxy returns. Later lifecycle, back and state-saving calls are passed on to the proxy. Class
 * and resource lookups go to the apk prepared in ContextWrapper unless unUseApkResource is set.
 */
package com.synetec.cicoco.activitys;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.synetec.cicoco.navigator.Navigator;
import com.synetec.cicoco.plugins.PluginProxy;
import com.synetec.cicoco.resource.ContextWrapper;

public class PluginContainer extends Activity {
	protected Navigator navigator = null;
	protected PluginProxy pluginProxy = null;

	/**
	 * When true, getClassLoader and getResources skip the plugin apk and use the activity's own
	 * loader and resources.
	 */
	protected boolean unUseApkResource = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ContextWrapper ctx = new ContextWrapper(this);

		navigator = new Navigator(ctx);
		pluginProxy = navigator.onCreate(savedInstanceState, getIntent());
		View view = pluginProxy.onCreate(ctx, savedInstanceState, getIntent(),
				navigator);
		// A null view leaves the activity with no content set.
		if (view != null) {
			this.setContentView(view);
		}
	}

	/**
	 * lockResource clears the flag so the plugin apk's loader and resources are used again;
	 * unLockResource sets it.
	 */
	public void lockResource() {
		unUseApkResource = false;
	}

	public void unLockResource() {
		unUseApkResource = true;
	}
	
	@Override
	public void onBackPressed(){
		// The plugin handles back first; the activity's default back handling runs only when the
		// plugin returns false.
		if(!pluginProxy.onBackPressed()){
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
		
		navigator.onSaveInstanceState(savedInstanceState);
		pluginProxy.onSaveInstanceState(savedInstanceState);
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		pluginProxy.onPause();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		pluginProxy.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		pluginProxy.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		pluginProxy.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		pluginProxy.onDestroy();
		navigator.onDestroy();
	}

	@Override
	public ClassLoader getClassLoader() {
		return (unUseApkResource || ContextWrapper.getDexloader() == null) ? super
				.getClassLoader() : ContextWrapper.getDexloader();
	}

	@Override
	public Resources getResources() {
		return (unUseApkResource || ContextWrapper.getResource() == null) ? super
				.getResources() : ContextWrapper.getResource();
	}

}
