/*
 * Inflates layouts with the given context, calling the context's lockResource and unLockResource
 * methods by name, before and after each inflate.
 */
package com.synetec.resources;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.synetec.ioc.BeanWrapper;

public class LayoutInflaterProxy {
	private final Context context;

	public LayoutInflaterProxy(Context context) {
		this.context = context;
		// Field initializers run before the constructor body, so the null initializer on
		// contextWrapper does not overwrite this assignment.
		contextWrapper = new BeanWrapper(context);
	}
	
	private BeanWrapper contextWrapper = null;
	
	public View inflate(int resid) {
		contextWrapper.execute("lockResource");
		View view = LayoutInflater.from(context).inflate(resid, null);
		contextWrapper.execute("unLockResource");

		return view;
	}
}
