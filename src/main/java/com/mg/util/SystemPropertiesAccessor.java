/*
 * Reaches the hidden android.os.SystemProperties class through reflection, resolving its methods
 * once in the static initializer and making them accessible. get(key) invokes its static get
 * method and turns any failure into null instead of an exception.
 */
package com.mg.util;

import java.lang.reflect.Method;

public final class SystemPropertiesAccessor {

	private static Class systemPropertiesClass;
	private static Method getMethod;
	private static Method getWithDefaultMethod;
	private static Method getIntMethod;
	private static Method getLongMethod;
	private static Method getBooleanMethod;
	private static Method setMethod;
	
	static {
		// The lookups run in order and any failure is swallowed, so one missing method leaves its
		// own field and every later field null.
		try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            getWithDefaultMethod = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
            getWithDefaultMethod.setAccessible(true);
            getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, int.class);
            getIntMethod.setAccessible(true);
            getLongMethod = systemPropertiesClass.getDeclaredMethod("getLong", String.class, long.class);
            getLongMethod.setAccessible(true);
            getBooleanMethod = systemPropertiesClass.getDeclaredMethod("getBoolean", String.class, boolean.class);
            getBooleanMethod.setAccessible(true);
            setMethod = systemPropertiesClass.getDeclaredMethod("set", String.class, String.class);
            setMethod.setAccessible(true);
        } catch (Exception e) {
        }
	}
	
	public static String get(String key) {
		String data = null;
		
		try {
		    // The receiver is null because the method is static. A null getMethod throws
		    // NullPointerException, which the catch turns into a null result.
		    data = (String) getMethod.invoke(null, key);
		} catch (Exception e) {
		}
		
		return data; 
	}
}
