package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 数据库操作类，封装数据库操作
 */
public class DbOperation {
    /** The type of the operation */
    public final int mType;

    /** The table that this operation acts on. */
    public final String mTableName;

    /** The values used by an insert or update operation */
    private final ContentValues values;

    /** The selection used to identify rows for updates */
    public final String mSelection;

    public final ArrayList<DbOperation> childOperations;

    /**
     * Arguments bound to {@link #sql}
     */
    public Object[] bindArgs;

    /**
     * The SQL statement built for this operation
     */
    public String sql;

    /** The selection args used to identify rows for updates */
    public final String[] mSelectionArgs;

    /**
     * The SQL text and bind args are fixed here from the builder's state. Later changes to the
     * builder do not affect an operation already built. TYPE_UPDATE_WITH_CHILDREN builds a DELETE,
     * and its child operations are run afterwards by the executor.
     */
    public DbOperation(DbOperationBuilder builder) {
        mType = builder.mType;
        mTableName = builder.mTableName;
        values = builder.values;
        mSelection = builder.mSelection;
        mSelectionArgs = builder.mSelectionArgs;
        childOperations = builder.childOperations;

        if (mType == TYPE_INSERT) {
            buildInsertSql(mTableName, null, values);
        } else if (mType == TYPE_UPDATE) {
            buildUpdateSql(mTableName, values, mSelection, mSelectionArgs);
        } else if (mType == TYPE_DELETE || mType == TYPE_UPDATE_WITH_CHILDREN) {
            buildDeleteSql(mTableName, mSelection, mSelectionArgs);
        }
    }

    /**
     * Column names and bind args are filled in the same keySet loop, so their orders match. For
     * example, values {a=1, b=2} on table t give "INSERT OR REPLACE INTO t(a,b) VALUES (?,?)" with
     * bindArgs [1, 2]. A row with the same unique key is replaced, not rejected.
     */
    private void buildInsertSql(String table, String nullColumnHack,
                                ContentValues values) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE");

        sql.append(" INTO ");
        sql.append(table);
        // Built the statement like: INSERT OR REPLACE INTO table (field1, field2,... ) VALUES (?, ?,... )
        sql.append('(');

        int size = (values != null && values.size() > 0) ? values.size() : 0;
        Object[] bindArgs = null;
        if (size > 0) {
            bindArgs = new Object[size];
            int i = 0;
            for (String colName : values.keySet()) {
                sql.append((i > 0) ? "," : "");
                sql.append(colName);
                bindArgs[i++] = values.get(colName);
            }
            sql.append(')');
            sql.append(" VALUES (");
            for (i = 0; i < size; i++) {
                sql.append((i > 0) ? ",?" : "?");
            }
        } else {
            sql.append(nullColumnHack + ") VALUES (NULL");
        }
        sql.append(')');

        this.bindArgs = bindArgs;
        this.sql = sql.toString();
    }

    private void buildUpdateSql(String table, ContentValues values,
                               String whereClause, String[] whereArgs) {
        StringBuilder sql = new StringBuilder(120);
        sql.append("UPDATE ");
        sql.append(table);
        sql.append(" SET ");

        // move all bind args to one array
        int setValuesSize = values.size();
        // The SET values come first and the where args follow. With 2 values and 1 where arg,
        // bindArgs has length 3 and the where arg sits at index 2.
        int bindArgsSize = (whereArgs == null) ? setValuesSize : (setValuesSize + whereArgs.length);
        Object[] bindArgs = new Object[bindArgsSize];
        int i = 0;
        for (String colName : values.keySet()) {
            sql.append((i > 0) ? "," : "");
            sql.append(colName);
            bindArgs[i++] = values.get(colName);
            sql.append("=?");
        }
        if (whereArgs != null) {
            for (i = setValuesSize; i < bindArgsSize; i++) {
                bindArgs[i] = whereArgs[i - setValuesSize];
            }
        }
        if (!TextUtils.isEmpty(whereClause)) {
            sql.append(" WHERE ");
            sql.append(whereClause);
        }

        this.sql = sql.toString();
        this.bindArgs = bindArgs;
    }

    private void buildDeleteSql(String table, String whereClause, String[] whereArgs) {
        String where = !TextUtils.isEmpty(whereClause) ? " WHERE " + whereClause : "";
        sql = "DELETE FROM " + table + where;

        // The builder already copied these args in withSelection, so this operation owns the
        // array.
        bindArgs = whereArgs;
    }

    /**
     * Value for the {@link #mType} field of {@link DbOperation} objects for
     * an insert operation.
     *
     * @see #insert(String)
     */
    public static final int TYPE_INSERT = 1;

    /**
     * Value for the {@link #mType} field of {@link DbOperation} objects for
     * an update operation.
     */
    public static final int TYPE_UPDATE = 2;

    /**
     * Value for the {@link #mType} field of {@link DbOperation} objects for
     * a delete operation.
     *
     * @see #delete(String)
     */
    public static final int TYPE_DELETE = 3;

    /**
     * Value for the {@link #mType} field of {@link DbOperation} objects for
     * an assert operation.
     */
    private static final int TYPE_ASSERT = 4;

    /**
     * Value for the {@link #mType} field of {@link DbOperation} objects for
     * an operation that deletes the selected rows and then runs its child operations.
     *
     * @see #update(String)
     */
    public static final int TYPE_UPDATE_WITH_CHILDREN = 11;

    /**
     * The only static factory that yields TYPE_INSERT.
     */
    public static DbOperationBuilder insert(String table) {
        return new DbOperationBuilder(TYPE_INSERT, table);
    }

    /**
     * Yields TYPE_UPDATE_WITH_CHILDREN, not TYPE_UPDATE. The built SQL deletes the selected rows,
     * and the child operations supply the new content.
     */
    public static DbOperationBuilder update(String table) {
        return new DbOperationBuilder(TYPE_UPDATE_WITH_CHILDREN, table);
    }

    public static DbOperationBuilder delete(String table) {
        return new DbOperationBuilder(TYPE_DELETE, table);
    }

    public static class DbOperationBuilder {
        private final int mType;
        private final String mTableName;
        private ContentValues values;
        private String mSelection;
        private String[] mSelectionArgs;
        private ArrayList<DbOperation> childOperations;

        public DbOperationBuilder(int type, String table) {
            mType = type;
            mTableName = table;
        }

        public DbOperation build() {
            return new DbOperation(this);
        }

        /**
         * Adds a set of values to the operation. These values are set in addition to any
         * that were added previously.
         *
         * @param valuesIn the values to add to this operation
         * @return a builder to which more commands can be added
         */
        public DbOperationBuilder withValues(ContentValues valuesIn) {
            // Values accumulate across calls, and a later value for the same column replaces the
            // earlier one.
            if (values == null) {
                values = new ContentValues();
            }
            values.putAll(valuesIn);
            return this;
        }

        /**
         * Adds a where clause to the operation. It is only valid to call this method if the
         * operation is an update, delete, or assert.
         *
         * @param selection the where clause to be added
         * @param selectionArgs the arguments to replace any ?'s in the where clause,
         * if any
         * @return a builder to which more commands can be added
         */
        public DbOperationBuilder withSelection(String selection, String[] selectionArgs) {
            // Inserts cannot take a selection, so this check fails before any state is changed.
            if (mType != DbOperation.TYPE_UPDATE && mType != DbOperation.TYPE_DELETE
                    && mType != DbOperation.TYPE_ASSERT
                    && mType != DbOperation.TYPE_UPDATE_WITH_CHILDREN) {
                throw new IllegalArgumentException(
                        "only updates, deletes, and asserts can have selections");
            }
            mSelection = selection;
            if (selectionArgs == null) {
                mSelectionArgs = null;
            } else {
                mSelectionArgs = new String[selectionArgs.length];
                // Copied so that the caller changing its array afterwards cannot alter this
                // operation's bind args.
                System.arraycopy(selectionArgs, 0, mSelectionArgs, 0, selectionArgs.length);
            }
            return this;
        }

        /**
         * The list is kept by reference. The executor iterates it for TYPE_UPDATE_WITH_CHILDREN,
         * so it must be non-null for that type.
         */
        public DbOperationBuilder withChildOperations(ArrayList<DbOperation> childOperations) {
            this.childOperations = childOperations;
            return this;
        }
    }
}
