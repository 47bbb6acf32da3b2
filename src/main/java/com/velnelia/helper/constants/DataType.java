package com.velnelia.helper.constants;

/**
 * The kinds of value a stored column holds.
 */
public enum DataType {
	STRING, TEXT, INT
}
