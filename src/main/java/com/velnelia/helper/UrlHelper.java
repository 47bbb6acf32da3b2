/*
 * Returns a URL's last path segment, or the text unchanged when it is empty or has no slash.
 */
package com.velnelia.helper;

import org.apache.commons.lang3.StringUtils;

public class UrlHelper {
	
	public static String getFileName(String url) {
		return StringUtils.isNotEmpty(url) && url.contains("/") ? url.substring(url.lastIndexOf("/") + 1) : url;
	}
}
