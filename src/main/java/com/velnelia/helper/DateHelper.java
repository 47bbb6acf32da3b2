/*
 * Formats dates as strings and parses strings into dates with SimpleDateFormat patterns, and
 * shifts dates by whole days through Calendar. A new SimpleDateFormat is built on every call. When
 * formatting, a null date means the current time.
 */
package com.velnelia.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	public static String YYYYMMDD = "yyyyMMdd";
	public static String YYYYMMDDHH = "yyyyMMddHH";
	public static String YYYYMMDDHHmmss = "yyyyMMddHHmmss";
	public static String YYYYMMDDHHmmssFull = "yyyy/MM/dd HH:mm:ss";
	
	/**
	 * Pattern with a day name, a month name and a zone offset; the names follow the default locale
	 * because no Locale is passed.
	 */
	public static String EEEDDMMMYYYYHHmmss = "EEE, dd MMM yyyy HH:mm:ss Z";
	
	public static String getYYYYMMDDHHmmssString(Date date) {
		date = date == null ? new Date() : date;
		SimpleDateFormat dateFormat = new SimpleDateFormat(YYYYMMDDHHmmss);
		return dateFormat.format(date);
	}
	public static String getYYYYMMDDHHmmssString() {
		return getYYYYMMDDHHmmssString(null);
	}
	
	public static String getDateString(String format, Date date) {
		date = date == null ? new Date() : date;
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}
	public static String getDateString(String format) {
		return getDateString(format, null);
	}

	/**
	 * Returns null when the text doesn't match the pattern, because the ParseException is caught
	 * and dropped.
	 */
	public static Date getDate(String format, String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date dateObj = null;
		try {
			dateObj = dateFormat.parse(date);
		} catch (ParseException pe) {
		}
		return dateObj;
	}
	
	/**
	 * Adds slideDay days to the current time, and a negative value goes back; Calendar rolls over
	 * month and year ends, so day 31 plus 1 lands on day 1 of the next month.
	 */
	public static Date getDateWithSlideDay(int slideDay) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, slideDay);

		return cal.getTime();
	}

	/**
	 * Same shift, but from the given date; the time of day is kept.
	 */
	public static Date getDateWithSlideDay(Date date, int slideDay) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, slideDay);

		return cal.getTime();
	}
}
