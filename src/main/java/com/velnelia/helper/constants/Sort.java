/*
 * The two sort directions, ascending and descending.
 */
package com.velnelia.helper.constants;

public enum Sort {
	ASC, DESC
}
