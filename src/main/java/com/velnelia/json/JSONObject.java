/*
 * Wraps an org.json object so that each getter rethrows the library's checked JSONException as
 * this package's unchecked one, with the cause kept. Nested objects and arrays come back wrapped
 * in this package's own types, around the same underlying org.json instance.
 */
package com.velnelia.json;

/**
 * A JSON object, parsed by Android's org.json; its errors come as the unchecked JSONException.
 */
public class JSONObject {
	final org.json.JSONObject object;

	public JSONObject(String source) {
		try {
			this.object = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * Keeps the given instance without copying; the getters below use this to wrap nested values.
	 */
	JSONObject(org.json.JSONObject object) {
		this.object = object;
	}

	public Object get(String name) {
		try {
			return object.get(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public String getString(String name) {
		try {
			return object.getString(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public long getLong(String name) {
		try {
			return object.getLong(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONObject getJSONObject(String name) {
		try {
			return new JSONObject(object.getJSONObject(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONArray getJSONArray(String name) {
		try {
			return new JSONArray(object.getJSONArray(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public String toString() {
		return object.toString();
	}
}
