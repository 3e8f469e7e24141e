/*
 * Runs the SQL held by DbOperation objects on a DbConnection, either as one all-or-nothing batch
 * or as a single statement. executeBatch takes the database from SqliteManager and goes through
 * executeBatchSafely. That method turns any failure into false after logging, raising alarm 3003
 * and passing the exception to the optional reporter. executeBatchOrThrow instead surfaces
 * failures as java.sql.SQLException. Both paths end in applyBatch, which runs every operation
 * inside one TransactionRunner transaction. queryLastInsertId and queryCount read one long from
 * the first result row and return -1 when the result is null or carries a database error.
 */
package com.milavan.wireless.cdss.db;

import android.database.SQLException;
import android.text.TextUtils;

import com.milavan.wireless.cdss.CdssRuntime;
import com.milavan.wireless.cdss.db.sqlite.SqliteManager;
import com.milavan.wireless.cdss.module.db.DbConnection;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Transaction;
import com.milavan.wireless.cdss.module.db.TransactionRunner;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;
import com.milavan.wireless.cdss.monitor.alarm.AlarmReporter;
import com.milavan.wireless.cdss.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 在connection上执行数据库insert，select等操作
 * <p>
 * 这里的operation可以看成是一个bean类
 */
public class DbExecutor {

    public static boolean executeBatch(ArrayList<DbOperation> operations) {

        // Only the Android SQLException thrown while opening the database is caught here, because
        // executeBatchSafely already turns every batch failure into false.
        try {
            DbConnection connection = SqliteManager.getInstance().getDatabase();
            return executeBatchSafely(connection, operations);
        } catch (SQLException e) {
            LogUtils2.w("DB", "Error DB operation :", e.getMessage());
        }
        return false;
    }

    public static boolean executeBatchOrThrow(ArrayList<DbOperation> operations) throws java.sql.SQLException {
        DbConnection connection;
        try {
            // Opening errors are rewrapped as the checked java.sql.SQLException, so callers handle
            // one exception type for both opening and executing.
            connection = SqliteManager.getInstance().getDatabase();
        } catch (SQLException e) {
            throw new java.sql.SQLException(e);
        }
        return applyBatch(connection, operations);
    }

    public static boolean executeBatchSafely(DbConnection connection, ArrayList<DbOperation> operations) {
        try {
            return applyBatch(connection, operations);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            LogUtils2.w("DB", "Error DB operation {}", errMsg);
            // The alarm text is the error message and the runtime info joined by "|".
            AlarmReporter.alarm("3003", errMsg + "|" + CdssRuntime.getRuntimeInfo());
            if (CdssRuntime.exceptionReporter != null) {
                CdssRuntime.exceptionReporter.report(e);
            }
        }
        return false;
    }

    public static boolean applyBatch(final DbConnection connection, final ArrayList<DbOperation> operations) throws java.sql.SQLException {
        //operations集合为空时抛出异常
        if (operations == null || operations.size() <= 0) {
            throw new java.sql.SQLException("Error operations is empty");
        }

        if (connection == null) {
            throw new java.sql.SQLException("applyBatch database is null");
        }

        // The runner records the failure instead of letting it propagate, so runInTransaction's
        // boolean is returned only when getException is null; otherwise the recorded exception is
        // rethrown below.
        TransactionRunner tr = new TransactionRunner();
        final boolean success = tr.runInTransaction(connection, new Transaction() {
            @Override
            public void execute(DatabaseAdapter adapter) throws java.sql.SQLException {
                DbConnection adapterConnection = (DbConnection) adapter;
                executeOperations(adapterConnection);
            }

            // statements run on the connection passed to applyBatch
            public void executeOperations(DbConnection adapterConnection) throws java.sql.SQLException {
                // These track the statement being attempted, so the wrapped message names it; if
                // the second child delete fails, the message ends with that child's SQL and its
                // args.
                String currentSql = null;
                Object[] currentArgs = null;
                try {
                    for (DbOperation op : operations) {
                        currentSql = op.sql;
                        currentArgs = op.args;
                        connection.executeSql(op.sql, op.args);
                        // A child runs right after its parent delete, in the same transaction and
                        // before the next top-level operation, so an operation of this type needs
                        // child operations set on its builder.
                        if (op.mType == DbOperation.TYPE_DELETE_WITH_CHILDREN) {
                            for (DbOperation childOP : op.childOperations) {
                                currentSql = childOP.sql;
                                currentArgs = childOP.args;
                                connection.executeSql(childOP.sql, childOP.args);
                            }
                        }
                    }
                } catch (Exception e) {
                    //主要为了区分是哪一个sql报错了
                    throw new java.sql.SQLException(e.getMessage() + " SQL: " + currentSql + ". ARGS: " + Arrays.toString(currentArgs));
                }
            }
        });
        java.sql.SQLException sqlException = tr.getException();
        if (sqlException != null) {
            throw sqlException;
        } else {
            return success;
        }
    }

    /**
     * 在connection上执行DbOperation定义的数据库操作，一般是insert，update，SQLException不向上抛出
     */
    public static boolean executeOperation(DbConnection connection, DbOperation operation) {
        //可能为空则返回false
        if (operation == null) {
            LogUtils2.w("DB", "Error operation is empty");
            return false;
        }

        //可能为空则返回false
        if (connection == null) {
            LogUtils2.w("DB", "w@businessOpenHelper.getWritableDatabase is null");
            return false;
        }

        // The type check runs after the null checks and throws instead of returning false, so
        // TYPE_ASSERT and TYPE_DELETE_WITH_CHILDREN are rejected here.
        if (!(operation.mType == DbOperation.TYPE_INSERT
                || operation.mType == DbOperation.TYPE_UPDATE
                || operation.mType == DbOperation.TYPE_DELETE)) {
            throw new IllegalArgumentException("Only support insert, update and delete operation. Operation type is " + operation.mType);
        }

        try {
            // An operation with null or zero-length args uses the overload that binds no
            // placeholders.
            if (operation.args == null || operation.args.length <= 0) {
                //执行SQL，没有占位符参数
                connection.executeSql(operation.sql);
            } else {
                //执行SQL，带占位符参数
                connection.executeSql(operation.sql, operation.args);
            }

            return true;
        } catch (Exception e) {
            String errMsg = e.getMessage();

            LogUtils2.w("DB", "Error DB operation {}", errMsg);
            // Unlike the batch path, this alarm carries only the runtime info, not the error
            // message.
            AlarmReporter.alarm("3003", CdssRuntime.getRuntimeInfo());
            if (CdssRuntime.exceptionReporter != null) {
                CdssRuntime.exceptionReporter.report(e);
            }
        }

        return false;
    }

    public static long queryLastInsertId(DbConnection connection, String tableName) {
        // The table name is concatenated into the SQL, so it must be a plain table name; the query
        // returns the highest _id in the table.
        String sql = "SELECT MAX(_id) FROM " + tableName;
        DataSet cursor = connection.query(sql);
        try {
            if (cursor == null) {
                LogUtils2.w("DB", "Query last insert id error, result is null. Table is " + tableName);
                return -1;
            } else if (cursor.databaseError != null) {
                LogUtils2.w("DB", "Query last insert id error, error code: " + cursor.databaseError.errorCode
                        + " error message: " + cursor.databaseError.errorMessage + ". Table is " + tableName);
                return -1;
            }

            // An aggregate query yields one row, so a single next() reaches it and column 0 holds
            // the value; the result of next() is not checked.
            cursor.next();
            return cursor.getLong(0);
        } finally {
            // The finally block also closes the result set on the -1 error returns.
            if (cursor != null) cursor.close();
        }
    }

    public static long queryCount(DbConnection connection, String tableName, String selection, Object[] selectionArgs) {
        String sql = null;
        DataSet cursor = null;

        try {
            // A null or empty selection counts every row and ignores selectionArgs; otherwise the
            // selection follows WHERE, e.g. "state = ?" with {"1"} counts only rows whose state is
            // 1.
            if (TextUtils.isEmpty(selection)) {
                cursor = connection.query("SELECT COUNT(*) FROM " + tableName);
            } else {
                sql = "SELECT COUNT(*) FROM " + tableName + " WHERE " + selection;
                cursor = connection.queryWithArgs(sql, selectionArgs);
            }

            if (cursor == null) {
                LogUtils2.w("DB", "Query count error, result is null. Table is " + tableName);
                // -1 keeps a failed query apart from a real count of 0.
                return -1;
            } else if (cursor.databaseError != null) {
                LogUtils2.w("DB", "Query count error, error code: " + cursor.databaseError.errorCode
                        + " error message: " + cursor.databaseError.errorMessage + ". Table is " + tableName);
                return -1;
            }

            cursor.next();
            return cursor.getLong(0);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

}
