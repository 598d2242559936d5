/*
 * Forwards navigation calls to a navigator object of any type, by method name through BeanWrapper.
 * Each method passes its arguments to the target's method of the same name.
 */
package com.synetec.navigator;

import android.os.Bundle;

import com.synetec.ioc.BeanWrapper;

public class NavigatorProxy {
	
	private final BeanWrapper navBean;

	public NavigatorProxy(Object nav) {
		this.navBean = new BeanWrapper(nav);
	}
	
	public void navTo(Class dest) {
		navBean.execute("navTo", dest);
	}
	
	public void navTo(Class dest, Bundle bundle) {
		navBean.execute("navTo", dest, bundle);
	}

	public void navTo(String pgName, String stage) {
		navBean.execute("navTo", pgName, stage);
	}
	
	public void back() {
		navBean.execute("back");
	}

	public void finish() {
		navBean.execute("finish");
	}

}
