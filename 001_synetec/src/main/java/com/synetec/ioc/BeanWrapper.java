/*
 * Invokes a bean's public methods by name: execute picks the first public method whose name
 * matches and whose parameter types accepts approves, invokes it, and rethrows whatever it throws
 * as an unchecked exception.
 */
package com.synetec.ioc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a bean's public methods by name, so that a bean from another class loader can be used
 * without sharing its types.
 */
public class BeanWrapper {

	private final Object bean;

	public BeanWrapper(Object bean) {
		this.bean = bean;
	}

	/**
	 * Calls the public method of that name whose parameters take the arguments, and returns its
	 * result. An unchecked exception of the method reaches the caller as itself.
	 */
	public Object execute(String name, Object... args) {
		// getMethods includes inherited public methods and gives no fixed order, so if two
		// overloads both accept the arguments, either one may run.
		for (Method method : bean.getClass().getMethods()) {
			if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
				try {
					return method.invoke(bean, args);
				} catch (InvocationTargetException e) {
					// Unchecked exceptions and Errors from the method pass through unchanged; a
					// checked one is wrapped, since execute declares none.
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new RuntimeException(cause);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		throw new RuntimeException(new NoSuchMethodException(bean.getClass().getName() + "." + name));
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			// A null argument fits any non-primitive parameter; any other argument must be an
			// instance of the declared type, so a String fits an Object parameter.
			if (args[i] == null ? types[i].isPrimitive() : !types[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}
}
