/*
 * Sorts the elements of a JSONArray or an Object array by comparing strings, ascending or
 * descending as the Sort value asks, and returns the result in a new container. Each method copies
 * the elements into a list, sorts it with Collections.sort, which is stable, and rebuilds the
 * output from that list. A null input or a null Sort returns the input unchanged.
 */
package com.velnelia.helper;

import com.velnelia.helper.constants.Sort;
import com.velnelia.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArrayHelper {
	
	/**
	 * Reads each element with getString, so order follows String.compareTo on UTF-16 code units:
	 * for example "B" sorts before "a", and "10" before "9".
	 */
	public static JSONArray sortByString(final JSONArray jsonArray, final Sort sort) {
		if (jsonArray == null || sort == null) {
			return jsonArray;
		}
		List<String> jsonValues = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonValues.add(jsonArray.getString(i));
		}

		Collections.sort(jsonValues, new Comparator<String>() {
			@Override
			public int compare(String m, String n) {
				// DESC swaps the arguments to reverse the order; ASC and any other Sort value sort
				// ascending.
				return (Sort.ASC == sort ? m.compareTo(n) : Sort.DESC == sort ? n.compareTo(m) : m.compareTo(n));
			}
		});
		
		return new JSONArray(jsonValues.toArray());
	}
	
	public static JSONArray sortByObject(final JSONArray jsonArray, final Sort sort) {
		if (jsonArray == null || sort == null) {
			return jsonArray;
		}
		List<Object> jsonValues = new ArrayList<Object>();
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonValues.add(jsonArray.getJSONObject(i));
		}

		Collections.sort(jsonValues, new Comparator<Object>() {
			@Override
			public int compare(Object m, Object n) {
				// Elements are compared by their toString text, so the order follows that text and
				// not any single field.
				return (Sort.ASC == sort ? m.toString().compareTo(n.toString()) : Sort.DESC == sort ? n.toString().compareTo(m.toString()) : m.toString().compareTo(n.toString()));
			}
		});
		
		return new JSONArray(jsonValues.toArray());
	}
	
	/**
	 * Sorts a copy, so the caller's array keeps its order and a new Object[] is returned; a null
	 * element makes toString throw NullPointerException during the sort.
	 */
	public static Object[] sortObjectArray(Object[] objects, final Sort sort) {
		if (objects == null || sort == null) {
			return objects;
		}
		List<Object> tmpObjects = new ArrayList<Object>();
		for (int i = 0; i < objects.length; i++) {
			tmpObjects.add(objects[i]);
		}

		Collections.sort(tmpObjects, new Comparator<Object>() {
			@Override
			public int compare(Object m, Object n) {
                return (Sort.ASC == sort ? m.toString().compareTo(n.toString())
                    : Sort.DESC == sort ? n.toString().compareTo(m.toString()) : m.toString()
                        .compareTo(n.toString()));
            }
        });

		return tmpObjects.toArray();
	}
}
