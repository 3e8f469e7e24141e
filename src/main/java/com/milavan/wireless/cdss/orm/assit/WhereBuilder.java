package com.milavan.wireless.cdss.orm.assit;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE part of a query on an entity's table: conditions joined with AND, values bound as
 * arguments.
 */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /** Adds "column=?" for the value. */
    public WhereBuilder andEquals(String column, Object value) {
        return and(column, "=", value);
    }

    /** Adds "column op ?" for one value. */
    public WhereBuilder and(String column, String op, Object value) {
        appendAnd();
        where.append(column).append(op).append("?");
        args.add(String.valueOf(value));
        return this;
    }

    /** Adds "column IN (?,...)"; no values gives no condition. */
    public WhereBuilder andIn(String column, Object[] values) {
        if (values == null || values.length == 0) {
            return this;
        }
        appendAnd();
        where.append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(String.valueOf(values[i]));
        }
        where.append(")");
        return this;
    }

    /** Adds a condition written out with "?" for each of its values. */
    public WhereBuilder where(String condition, Object[] values) {
        appendAnd();
        where.append(condition);
        if (values != null) {
            for (Object value : values) {
                args.add(String.valueOf(value));
            }
        }
        return this;
    }

    private void appendAnd() {
        if (where.length() > 0) {
            where.append(" AND ");
        }
    }

    /** The conditions without the WHERE keyword, or null when there are none. */
    public String getWhereClause() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }
}
