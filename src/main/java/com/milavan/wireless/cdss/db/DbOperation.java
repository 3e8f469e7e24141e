/*
 * Describes one SQL statement and builds its text and bind arguments once, when it is created. A
 * Builder from insert, update, delete or deleteWithChildren collects the type, table, column
 * values, selection and child operations. build() hands the builder to the constructor, which
 * picks buildInsert, buildUpdate or buildDelete by type and stores the result in the public sql
 * and args fields that DbExecutor runs. Inserts are written as INSERT OR REPLACE, so a row that
 * conflicts on a unique key is replaced. TYPE_ASSERT has no factory, and the constructor builds no
 * SQL for it, so sql and args stay null.
 */
package com.milavan.wireless.cdss.db;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 数据库操作HELPER
 */
public class DbOperation {
    /**
     * Insert operation
     */
    public static final int TYPE_INSERT = 1;
    /**
     * Update operation
     */
    public static final int TYPE_UPDATE = 2;
    /**
     * Delete operation
     */
    public static final int TYPE_DELETE = 3;
    /**
     * Assert operation
     */
    public static final int TYPE_ASSERT = 4;
    /**
     * Delete operation followed by its child operations
     */
    public static final int TYPE_DELETE_WITH_CHILDREN = 11;

    /**
     * Picks which SQL builder the constructor calls and which Builder methods are allowed.
     */
    public final int mType;
    public final String mTableName;

    /**
     * sql and args are filled together by the constructor, and each entry of args binds the
     * placeholder at the same position in sql.
     */
    public String sql;
    public Object[] args;
    public final String mSelection;
    public final String[] mSelectionArgs;
    /**
     * Column-to-value map; it stays null when neither putValue nor putValues was called.
     */
    private final ContentValues values;
    /**
     * The same list object that was passed to withChildOperations, so later changes to that list
     * are seen here; DbExecutor reads it only for TYPE_DELETE_WITH_CHILDREN.
     */
    public final ArrayList<DbOperation> childOperations;

    public DbOperation(Builder builder) {
        mType = builder.mType;
        mTableName = builder.mTableName;

        values = builder.values;
        mSelection = builder.mSelection;
        mSelectionArgs = builder.mSelectionArgs;

        childOperations = builder.childOperations;
        // No null-column name is passed to buildInsert.
        if (mType == TYPE_INSERT) {
            //赋值sql和args;
            buildInsert(mTableName, null, values);
        } else if (mType == TYPE_UPDATE) {
            buildUpdate(mTableName, values, mSelection, mSelectionArgs);
        } else if (mType == TYPE_DELETE || mType == TYPE_DELETE_WITH_CHILDREN) {
            // A delete with children builds the same DELETE as a plain delete; its children are
            // run by DbExecutor.
            buildDelete(mTableName, mSelection, mSelectionArgs);
        }
    }

    private void buildInsert(String table, String nullColumnHack, ContentValues initialValues) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT OR REPLACE");
        sb.append(" INTO ");
        sb.append(table);
        sb.append('(');

        Object[] bindArgs = null;
        // Size is 0 when values is null or empty, which selects the NULL-row branch below, and
        // args then stay null.
        int size = (initialValues != null && initialValues.size() > 0) ? initialValues.size() : 0;
        if (size > 0) {
            bindArgs = new Object[size];
            int i = 0;
            // Column names and bind args come from the same keySet pass, so placeholders line up;
            // values {name:"a", age:3} give "INSERT OR REPLACE INTO t(name,age) VALUES (?,?)" with
            // args ["a",3], in keySet order.
            for (String colName : initialValues.keySet()) {
                sb.append((i > 0) ? "," : "");
                sb.append(colName);
                bindArgs[i++] = initialValues.get(colName);
            }
            sb.append(')');
            sb.append(" VALUES (");
            for (i = 0; i < size; i++) {
                sb.append((i > 0) ? ",?" : "?");
            }
        } else {
            sb.append(nullColumnHack + ") VALUES (NULL");
        }
        sb.append(')');
        this.args = bindArgs;

        this.sql = sb.toString();
    }

    private void buildUpdate(String table, ContentValues values, String selection,
                             String[] selectionArgs) {
        StringBuilder sb = new StringBuilder(120);
        sb.append("UPDATE ");
        sb.append(table);
        sb.append(" SET ");

        // move all bind args to one array
        int setValuesSize = values.size();
        // SET values come first and selection args after them, matching the order of "?" in "SET
        // a=?,b=? WHERE …"; two values plus selectionArgs {"5"} give three args with "5" at index
        // 2.
        int bindArgsSize = (selectionArgs == null) ? setValuesSize :
                (setValuesSize + selectionArgs.length);
        Object[] bindArgs = new Object[bindArgsSize];
        int i = 0;
        for (String colName : values.keySet()) {
            sb.append((i > 0) ? "," : "");
            sb.append(colName);
            bindArgs[i++] = values.get(colName);
            sb.append("=?");
        }
        if (selectionArgs != null) {
            for (i = setValuesSize; i < bindArgsSize; i++) {
                bindArgs[i] = selectionArgs[i - setValuesSize];
            }
        }
        // With an empty selection no WHERE is added, so the update applies to every row.
        if (!TextUtils.isEmpty(selection)) {
            sb.append(" WHERE ");
            sb.append(selection);
        }

        this.sql = sb.toString();
        this.args = bindArgs;
    }

    private void buildDelete(String table, String whereClause, String[] whereArgs) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(table)
                .append((!TextUtils.isEmpty(whereClause)) ? " WHERE " + whereClause : "");
        this.sql = sb.toString();
        this.args = whereArgs;
    }

    public static Builder insert(String tableName) {
        return new Builder(TYPE_INSERT, tableName);
    }

    public static Builder update(String tableName) {
        return new Builder(TYPE_UPDATE, tableName);
    }

    public static Builder deleteWithChildren(String tableName) {
        return new Builder(TYPE_DELETE_WITH_CHILDREN, tableName);
    }

    public static Builder delete(String tableName) {
        return new Builder(TYPE_DELETE, tableName);
    }


    /**
     * Collects the fields DbOperation reads in its constructor; every setter returns this, so
     * calls can be chained before build().
     */
    public static class Builder {
        private final int mType;
        private final String mTableName;

        private ContentValues values;
        private String mSelection;
        private String[] mSelectionArgs;
        private ArrayList<DbOperation> childOperations;

        public Builder(int type, String tableName) {
            mType = type;
            mTableName = tableName;
        }

        public DbOperation build() {
            return new DbOperation(this);
        }

        /**
         * insert or update operation可点call此方法，用来保存新的value
         */
        public Builder putValue(String key, Object value) {
            // Values are accepted for insert, update, assert and delete-with-children, though
            // buildDelete ignores them for the last of these.
            if (mType != TYPE_INSERT && mType != TYPE_UPDATE && mType != TYPE_ASSERT && mType != TYPE_DELETE_WITH_CHILDREN) {
                throw new IllegalArgumentException("only inserts and updates can have values");
            }

            if (values == null) {
                values = new ContentValues();
            }

            // A null value is stored as SQL NULL; any type not listed, such as Character, is
            // rejected.
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof String) {
                values.put(key, (String) value);
            } else if (value instanceof Byte) {
                values.put(key, (Byte) value);
            } else if (value instanceof Short) {
                values.put(key, (Short) value);
            } else if (value instanceof Integer) {
                values.put(key, (Integer) value);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Float) {
                values.put(key, (Float) value);
            } else if (value instanceof Double) {
                values.put(key, (Double) value);
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value);
            } else if (value instanceof byte[]) {
                values.put(key, (byte[]) value);
            } else {
                throw new IllegalArgumentException("bad value type: "
                        + value.getClass().getName());
            }
            return this;
        }

        /**
         * Adds all of the given values.
         */
        public Builder putValues(ContentValues values) {
            // Unlike putValue, this has no type check, so it accepts values for any operation
            // type.
            if (this.values == null) {
                this.values = new ContentValues();
            }
            this.values.putAll(values);
            return this;
        }

        /**
         * 设置update/delete操作的条件和条件填充的值
         *
         * @param selection     可以是 main_date = ? and xxx = ? or ( xxx = ?) 形式
         * @param selectionArgs 用来填充 ? 的值列表
         */
        public Builder withSelection(String selection, String[] selectionArgs) {
            // Selections are accepted for update, delete, assert and delete-with-children; an
            // insert ignores any selection.
            if (mType != TYPE_UPDATE && mType != TYPE_DELETE && mType != TYPE_ASSERT && mType != TYPE_DELETE_WITH_CHILDREN) {
                throw new IllegalArgumentException(
                        "only updates, deletes, and asserts can have selections");
            }
            mSelection = selection;
            if (selectionArgs == null) {
                mSelectionArgs = null;
            } else {
                // The array is copied, so later changes to the caller's array do not alter this
                // operation.
                mSelectionArgs = new String[selectionArgs.length];
                System.arraycopy(selectionArgs, 0, mSelectionArgs, 0, selectionArgs.length);
            }
            return this;
        }

        public Builder withChildOperations(ArrayList<DbOperation> childOperations) {
            // The list is stored as given, without a copy.
            this.childOperations = childOperations;
            return this;
        }
    }

    /**
     * Returns the stored map itself, or null for an operation built without values.
     */
    public ContentValues getValues() {
        return values;
    }
}
