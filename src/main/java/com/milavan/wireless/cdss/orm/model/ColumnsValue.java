/*
 * Pairs an array of column names with a name-to-value map, so callers can walk the columns in
 * order and look up each value, with absent values held as null.
 */
package com.milavan.wireless.cdss.orm.model;

import com.milavan.wireless.cdss.orm.assit.Checker;

import java.util.HashMap;
import java.util.Map;

public class ColumnsValue {
    public String[] columns;
    private Map<String, Object> map = new HashMap<>();

    public ColumnsValue(String[] columns) {
        this.columns = columns;
        for (String column : columns) {
            this.map.put(column, null);
        }
    }

    public ColumnsValue(String[] columns, Object[] values) {
        this.columns = columns;

        if (values != null) {
            // Values are matched to columns by index and the two arrays must have equal length. A
            // null values array falls through to the all-null entries below.
            if (columns.length != values.length)
                throw new IllegalArgumentException("length of columns and values must be the same");
            int i = 0;
            for (String column : columns) {
                this.map.put(column, values[i++]);
            }
            return;
        }

        for (String column : columns) {
            this.map.put(column, null);
        }
    }

    public ColumnsValue(Map<String, Object> map) {
        // The given map is kept by reference, not copied, and columns follows its iteration order.
        // When Checker.isEmpty accepts the map, columns stays null and checkColumns throws.
        if (!Checker.isEmpty(map)) {
            this.columns = new String[map.size()];
            int i = 0;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                this.columns[i++] = entry.getKey();
            }
            this.map = map;
        }
    }

    public boolean checkColumns() {
        if (this.columns == null)
            throw new IllegalArgumentException("columns must not be null");
        return true;
    }

    public Object getValue(String column) {
        return this.map.get(column);
    }
}
