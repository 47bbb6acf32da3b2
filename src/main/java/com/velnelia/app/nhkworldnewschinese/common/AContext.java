package com.velnelia.app.nhkworldnewschinese.common;

import android.content.Context;

import java.util.HashMap;

/**
 * A context with named attributes, handed from a screen to the tasks it starts.
 */
public class AContext {
    public Context context;
    private HashMap<String, Object> attributes = new HashMap<String, Object>();

    public AContext(Context context) {
        this.context = context;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }
}
