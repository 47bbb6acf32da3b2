package com.velnelia.json;

/**
 * A JSON array, parsed by Android's org.json; its errors come as the unchecked JSONException.
 */
public class JSONArray {
	final org.json.JSONArray array;

	/**
	 * JSONObjects and JSONArrays of this package are kept whole.
	 */
	public JSONArray(Object[] values) {
		this.array = new org.json.JSONArray();
		for (Object value : values) {
			if (value instanceof JSONObject) {
				array.put(((JSONObject) value).object);
			} else if (value instanceof JSONArray) {
				array.put(((JSONArray) value).array);
			} else {
				array.put(value);
			}
		}
	}

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public String getString(int index) {
		try {
			return array.getString(index);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONObject getJSONObject(int index) {
		try {
			return new JSONObject(array.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public String toString() {
		return array.toString();
	}
}
