/*
 * Converts values to strings with null or empty fallbacks, and formats millisecond durations as
 * minutes and seconds.
 */
package com.velnelia.helper;

import com.velnelia.helper.constants.DataType;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class StringHelper {
	public static final String BLANK = "";
	
	public static String getString(Object obj) {
		return obj != null ? obj.toString() : null;
	}
	/**
	 * A null or empty str yields alt; a string of spaces is kept.
	 */
	public static String get(String str, String alt) {
		return !StringUtils.isEmpty(str) ? str : alt;
	}
	
	/**
	 * Whole minutes, then the leftover seconds padded to two digits: 125000 ms is 2 minutes and
	 * 125 - 120 = 5 seconds, so "2:05". Minutes are not capped, so 3600000 ms gives "60:00".
	 */
	public static String getMediaTime(int time) {
		String formatTime = String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(time), TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
		return formatTime;
	}
	
	/**
	 * Every DataType branch gives String.valueOf(obj), and a null obj returns null without reading
	 * dataType.
	 */
	public static String getString(Object obj, DataType dataType) {
		String value = null;
		if (obj != null) {
			switch(dataType) {
				case STRING:
					value = String.valueOf(obj);
					break;
				case TEXT:
					value = String.valueOf(obj);
					break;
				case INT:
					value = String.valueOf(obj);
					break;
				default:
					value = String.valueOf(obj);
					break;
			}
		}
		return value;
	}
}
