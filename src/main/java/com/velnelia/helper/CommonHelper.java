/*
 * Closes any Closeable quietly: a null argument is skipped, and an IOException is printed rather
 * than thrown.
 */
package com.velnelia.helper;

import java.io.Closeable;
import java.io.IOException;

public class CommonHelper {

	/**
	 * Closes without throwing; null is allowed.
	 */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
