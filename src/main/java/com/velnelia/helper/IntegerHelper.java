/*
 * Casts an untyped value to Integer and substitutes a default for null.
 */
package com.velnelia.helper;

public class IntegerHelper {
	
	public static Integer getInteger(Object obj) {
		return getInteger(obj, 0);
	}
	
	public static Integer getInteger(Object obj, Integer alt) {
		// An object that is not an Integer throws ClassCastException.
		return obj != null ? (Integer) obj : alt;
	}
	
}
