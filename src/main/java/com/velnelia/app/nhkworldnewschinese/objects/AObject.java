/*
 * Base for objects kept as table rows: each one names its table, lists its columns with current
 * values, and names its key columns.
 */
package com.velnelia.app.nhkworldnewschinese.objects;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class AObject implements BaseColumns, Serializable {
    public Integer _id;

    public abstract String getTableName();

    public abstract ArrayList<AColumn> getColumns();

    public abstract ArrayList<AColumn> getIdColumns();
}
