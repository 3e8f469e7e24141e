/*
 * Runs lists of DbOperation statements against the sync database inside a single transaction, and
 * also offers small count and max-id queries. applyOperations and applyOperationsOrThrow get the
 * database from SyncDataSQLiteOpenHelper and then hand the list to applyBatchSafely or applyBatch.
 * applyBatchSafely turns any failure into false after logging, raising an alarm and reporting it,
 * while applyBatch rethrows the failure. applyBatch runs each operation and, for type 11, its
 * child operations, then rethrows the executor's last error. executeOperation runs one insert,
 * update or delete statement directly, outside TransactionExecutor.
 */
package com.milavan.wireless.cdss.db;

import android.database.SQLException;
import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.Transaction;
import com.milavan.wireless.cdss.module.db.TransactionExecutor;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The helper class to resolve CDSS database operations.
 */
public class DbResolver {

    /**
     * Returns false instead of throwing when the database cannot be opened. That open failure is
     * only logged, with no alarm; failures inside the batch go through applyBatchSafely.
     */
    public static boolean applyOperations(final ArrayList<DbOperation> operations) {
        Database database;
        try {
            database = SyncDataSQLiteOpenHelper.getInstance().getDatabase();
        } catch (SQLException e) {
            CDSSLogger.w("DB", "Error DB operation :", e.getMessage());
            return false;
        }
        return applyBatchSafely(database, operations);
    }

    /**
     * Converts Android's unchecked SQLException on open into a checked java.sql.SQLException, so
     * callers handle open failures and batch failures through the same exception type.
     */
    public static boolean applyOperationsOrThrow(final ArrayList<DbOperation> operations) throws java.sql.SQLException {
        Database database;
        try {
            database = SyncDataSQLiteOpenHelper.getInstance().getDatabase();
        } catch (SQLException e) {
            throw new java.sql.SQLException(e);
        }

        return applyBatch(database, operations);
    }

    /**
     * Catches every Exception, runtime ones included. It records alarm 3003 with the error message
     * and the user id joined by "|", and reports the exception only when an exceptionReporter is
     * set.
     */
    public static boolean applyBatchSafely(final Database database, final ArrayList<DbOperation> operations) {
        try {
            return applyBatch(database, operations);
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            CDSSLogger.w("DB", "Error DB operation {}", errorMsg);
            AlarmMonitor.recordErrorNoTopic("3003",
                    errorMsg + "|" + CDSSContext.getUserId());
            if (CDSSContext.exceptionReporter != null) {
                CDSSContext.exceptionReporter.report(e);
            }
            return false;
        }
    }

    public static boolean applyBatch(final Database database,
                                     final ArrayList<DbOperation> operations) throws java.sql.SQLException {
        // A null or empty list is treated as an error, so applyBatchSafely returns false for an
        // empty batch rather than true.
        if (operations == null || operations.size() <= 0) {
            throw new java.sql.SQLException("Error operations is empty");
        }
        if (database == null) {
            throw new java.sql.SQLException("applyBatch database is null");
        }

        TransactionExecutor transactionExecutor = new TransactionExecutor();
        boolean isSuccess = transactionExecutor.runInTransaction(database, new Transaction() {
            @Override
            public void execute(DatabaseAdapter adapter) throws java.sql.SQLException {
                runOperations((Database) adapter);
            }

            // Runs every operation and the children of composite operations on the outer database
            public void runOperations(Database adapter) throws java.sql.SQLException {
                // sql and sqlArgs hold the statement currently running, so the rethrown message
                // names the exact statement that failed; a failing child reports the child's SQL,
                // not its parent's.
                String sql = null;
                Object[] sqlArgs = null;
                try {
                    for (DbOperation operation : operations) {
                        sql = operation.sql;
                        sqlArgs = operation.args;
                        database.executeSql(operation.sql, operation.args);
                        // Operations of type 11 carry childOperations. The parent statement runs
                        // first, then each child in list order, all inside the same transaction.
                        if (operation.mType == 11) {
                            for (DbOperation sub : operation.childOperations) {
                                sql = sub.sql;
                                sqlArgs = sub.args;
                                database.executeSql(sub.sql, sub.args);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure, including a runtime exception, becomes a checked SQLException
                    // whose message carries both the SQL and its arguments.
                    throw new java.sql.SQLException(ex.getMessage() + " SQL: " + sql + ". ARGS: " + Arrays.toString(sqlArgs));
                }
            }
        });
        // A stored error takes precedence over isSuccess and is rethrown, so the message built
        // above reaches the caller instead of a bare false.
        java.sql.SQLException lastException = transactionExecutor.getLastError();
        if (lastException != null) {
            throw lastException;
        }
        return isSuccess;
    }

    public static boolean executeOperation(final Database database, final DbOperation operation) {
        if (operation == null) {
            CDSSLogger.w("DB", "Error operation is empty");
            return false;
        }
        if (database == null) {
            CDSSLogger.w("DB", "w@businessOpenHelper.getWritableDatabase is null");
            return false;
        }
        // Only types 1, 2 and 3 are accepted. Any other type throws IllegalArgumentException,
        // whereas the null checks above return false.
        if (operation.mType != 1 &&
                operation.mType != 2 &&
                operation.mType != 3) {
            throw new IllegalArgumentException("Only support insert, update and delete operation. " +
                    "Operation type is " + operation.mType);
        }

        try {
            // Null or empty args use the one-argument executeSql overload.
            if (operation.args != null && operation.args.length > 0) {
                database.executeSql(operation.sql, operation.args);
            } else {
                database.executeSql(operation.sql);
            }
        } catch (Exception e) {
            CDSSLogger.w("DB", "Error DB operation {}", e.getMessage());
            // Unlike applyBatchSafely, this alarm carries only the user id, not the error message.
            AlarmMonitor.recordErrorNoTopic("3003",
                    CDSSContext.getUserId());
            if (CDSSContext.exceptionReporter != null) {
                CDSSContext.exceptionReporter.report(e);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the largest _id in the table, or -1 when the query result is null or carries a
     * databaseError. The table name is concatenated into the SQL as given, and the cursor is
     * closed in finally on every path.
     */
    public static long queryLastInsertId(final Database database, String tableName) {
        DataSet cursor = database.queryRaw("SELECT MAX(_id) FROM " + tableName);
        try {
            if (cursor == null) {
                CDSSLogger.w("DB", "Query last insert id error, result is null. Table is " + tableName);
                return -1;
            }

            if (cursor.databaseError != null) {
                CDSSLogger.w("DB", "Query last insert id error, error code: " + cursor.databaseError.errorCode
                        + " error message: " + cursor.databaseError.errorMessage + ". Table is " + tableName);
                return -1;
            }

            // The aggregate query yields one row, so the cursor is moved onto that row before
            // column 0 is read.
            cursor.next();
            return cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts the rows that match an optional where clause with bound arguments. Like
     * queryLastInsertId, it returns -1 when the result is null or has an error.
     */
    public static long queryCount(final Database database,
                                  String tableName,
                                  String where,
                                  Object[] whereArgs) {
        DataSet cursor = null;
        try {
            // A null or empty where takes the unfiltered query, and whereArgs is then ignored.
            if (TextUtils.isEmpty(where)) {
                cursor = database.queryRaw("SELECT COUNT(*) FROM " + tableName);
            } else {
                cursor = database.queryWithArgs("SELECT COUNT(*) FROM " +
                        tableName + " WHERE " + where, whereArgs);
            }

            if (cursor == null) {
                CDSSLogger.w("DB", "Query count error, result is null. Table is " + tableName);
                return -1;
            }

            if (cursor.databaseError != null) {
                CDSSLogger.w("DB", "Query count error, error code: " + cursor.databaseError.errorCode +
                        " error message: " + cursor.databaseError.errorMessage + ". Table is " + tableName);
                return -1;
            }

            cursor.next();
            return cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
