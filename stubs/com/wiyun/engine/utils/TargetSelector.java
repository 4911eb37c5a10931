// Stands in for the engine's TargetSelector: a method found by "name(type,...)" and called by reflection.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private Object mTarget;
	private Object[] mArgs;
	private Method mMethod;

	public TargetSelector(Object target, String signature, Object[] args) {
		mTarget = target;
		mArgs = args == null ? new Object[0] : args;
		int p = signature.indexOf('(');
		String name = p < 0 ? signature : signature.substring(0, p);
		String list = p < 0 ? "" : signature.substring(p + 1, signature.indexOf(')')).replace(" ", "");
		String[] types = list.isEmpty() ? new String[0] : list.split(",");
		// search the class and its superclasses for a method with these parameter type names
		for (Class<?> c = target.getClass(); c != null && mMethod == null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods()) {
				Class<?>[] ps = m.getParameterTypes();
				boolean same = m.getName().equals(name) && ps.length == types.length;
				for (int i = 0; same && i < ps.length; i++)
					same = ps[i].getSimpleName().equals(types[i]);
				if (same) {
					mMethod = m;
					m.setAccessible(true);
					break;
				}
			}
		if (mMethod == null)
			throw new IllegalArgumentException("no method " + signature + " in " + target.getClass());
	}

	public Object invoke() {
		try {
			return mMethod.invoke(mTarget, mArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public Object getTarget() {
		return mTarget;
	}
}
