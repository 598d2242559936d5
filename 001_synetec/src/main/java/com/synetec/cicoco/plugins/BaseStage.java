/*
 * Base class for plugin stages. The host-facing onCreate stores the activity and resources, wraps
 * them in an inflater proxy and a navigator proxy, then calls the subclass's onCreate and returns
 * whatever view that subclass set. The other lifecycle callbacks do nothing by default.
 */
package com.synetec.cicoco.plugins;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.synetec.navigator.NavigatorProxy;
import com.synetec.resources.LayoutInflaterProxy;

public abstract class BaseStage implements Stage {

	protected LayoutInflaterProxy layoutInflater = null;
	protected NavigatorProxy navigatorProxy = null;
	protected Activity context = null;
	protected  Resources resource = null;
	protected View contentView = null;
	
	@Override
	public final View onCreate(Activity context, Resources resource, Bundle savedInstanceState, Intent intent, Object nav) {
		this.context = context;
		this.resource = resource;
		
		layoutInflater = new LayoutInflaterProxy(context);
		navigatorProxy = new NavigatorProxy(nav);
		// The proxies are built before this call so that setContentView(int) and navigation work
		// inside the subclass hook. If the subclass never sets a view, null is returned.
		onCreate(savedInstanceState, intent);
		
		return contentView;
	}
	
	public abstract void onCreate(Bundle savedInstanceState, Intent intent);
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onResume() {
	}
	
	@Override
	public void onPause() {
	}

	
	@Override
	public void onStop() {
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	public void onDestroy() {
	}
	
	public void setContentView(View contentView) {
		this.contentView = contentView;
	}
	
	public void setContentView(int resid) {
		contentView = layoutInflater.inflate(resid);
	}
	
	/**
	 * Works only after setContentView; until then contentView is null.
	 */
	public View findViewById(int id) {
		return contentView.findViewById(id);
	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}
}
