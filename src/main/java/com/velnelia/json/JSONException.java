package com.velnelia.json;

/**
 * Unchecked, so that callers may parse without a try block.
 */
public class JSONException extends RuntimeException {

	public JSONException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
