/*
 * Describes one table column of a stored object: its name, its DataType and the value it currently
 * carries. getValueFromCursor reads that column from a Cursor by name, and putContentValue writes
 * the carried value into a ContentValues. INT columns use integer access and every other type uses
 * strings, so STRING, TEXT and unknown types behave alike.
 */
package com.velnelia.app.nhkworldnewschinese.objects;

import android.content.ContentValues;
import android.database.Cursor;

import com.velnelia.helper.IntegerHelper;
import com.velnelia.helper.StringHelper;
import com.velnelia.helper.constants.DataType;

import java.sql.SQLException;

public class AColumn {
    public AColumn(String name, DataType type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String name;
    public DataType type;
    public Object value;

    /**
     * If the cursor has no column with this name, getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    public Object getValueFromCursor(Cursor c) throws SQLException {
        Object value;
        switch (type) {
            case INT:
                value = c
                        .getInt(c.getColumnIndexOrThrow(name));
                break;
            case STRING:
                value = c.getString(c
                        .getColumnIndexOrThrow(name));
                break;
            case TEXT:
                value = c.getString(c
                        .getColumnIndexOrThrow(name));
                break;
            default:
                value = c.getString(c
                        .getColumnIndexOrThrow(name));
                break;
        }
        return value;
    }

    /**
     * Adds to the given values and returns that same object, so one ContentValues can be filled
     * from a whole column list. The value goes through IntegerHelper or StringHelper rather than a
     * cast.
     */
    public ContentValues putContentValue(ContentValues values) {
        switch (type) {
            case INT:
                values.put(name, IntegerHelper.getInteger(value));
                break;
            case STRING:
                values.put(name, StringHelper.getString(value));
                break;
            case TEXT:
                values.put(name, StringHelper.getString(value));
                break;
            default:
                values.put(name, StringHelper.getString(value));
                break;
        }
        return values;
    }
}
