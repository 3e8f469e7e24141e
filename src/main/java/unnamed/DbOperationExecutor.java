/*
 * Runs DbOperation objects against a Database. applyBatch executes a list inside one transaction,
 * applyOperation executes one statement outside any transaction, and queryLastInsertId reads the
 * largest _id of a table. Each DbOperation already carries its finished SQL and bind arguments, so
 * the executor only walks operations in order and hands them to the database. Failures are logged,
 * mostly reported under code 3003, and passed to CdssConfig.appInfoProvider when one is set.
 */
package unnamed;

import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.TransactionRunner;
import com.milavan.wireless.cdss.module.db.adapter.TransactionAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

public class DbOperationExecutor {

    public static boolean applyOperations(ArrayList<DbOperation> operations) {
        // Uses the shared database from DatabaseManager and applies the same checks as applyBatch,
        // so a missing database yields false.
        return applyBatch(DatabaseManager.getInstance().getDatabase(), operations);
    }

    public static boolean applyBatch(Database database, final ArrayList<DbOperation> operations) {
        // Null or empty input never touches the database. It falls through to the final return
        // false and notifies appInfoProvider, but not ErrorReporter.
        if (operations != null && operations.size() > 0) {
            if (database == null) {
                String errorMsg = "applyBatch database is null";
                DoradoLog.warn("DB", errorMsg);
                ErrorReporter.report("3003", errorMsg + "|" + CdssConfig.getUserId());
                if (CdssConfig.appInfoProvider != null) {
                    CdssConfig.appInfoProvider.onError(new SQLException(errorMsg));
                }
                return false;
            }

            // The result is whatever TransactionRunner reports for the transaction. Statements run
            // on the database passed to this method, not on the callback's parameter.
            return new TransactionRunner().runInTransaction(database, new TransactionAdapter<Database>() {
                @Override
                public void execute(Database t) throws SQLException {
                    String lastSql = null;
                    Object[] bindArgs = null;

                    try {
                        // Operations run in list order, and a parent always runs before its
                        // children. For TYPE_UPDATE_WITH_CHILDREN, which DbOperation builds as a
                        // DELETE, the selected rows are removed first and the child operations
                        // follow. A delete with two children gives three statements in that order.
                        for (DbOperation dbOperation : operations) {
                            String errorSql = dbOperation.sql;
                            // lastSql and bindArgs track the statement in flight, so the wrapped
                            // exception names the exact parent or child statement that failed.
                            lastSql = errorSql;
                            bindArgs = dbOperation.bindArgs;
                            database.executeSql(dbOperation.sql, dbOperation.bindArgs);

                            if (dbOperation.mType == DbOperation.TYPE_UPDATE_WITH_CHILDREN) {
                                // A null childOperations list throws here. The exception is caught
                                // below and handled like a failed statement.
                                for (DbOperation childOpt : dbOperation.childOperations) {
                                    lastSql = childOpt.sql;
                                    bindArgs = childOpt.bindArgs;
                                    database.executeSql(childOpt.sql, childOpt.bindArgs);
                                }
                            }
                        }
                    } catch (Exception e) {
                        DoradoLog.warn("DB", "Error DB operation {}", e.getMessage());
                        ErrorReporter.report("3003", CdssConfig.getUserId());
                        // Rethrown as SQLException so the failure leaves execute and reaches
                        // TransactionRunner. The message joins the cause text, the failing SQL and
                        // its arguments.
                        SQLException sqlException = new SQLException(e.getMessage() +
                                " SQL: " + lastSql + ". ARGS: " + Arrays.toString(bindArgs));
                        if (CdssConfig.appInfoProvider != null) {
                            CdssConfig.appInfoProvider.onError(sqlException);
                        }
                        throw sqlException;
                    }
                }
            });
        } else {
            String errorMsg = "Error operations is empty";
            DoradoLog.warn("DB", errorMsg);
            if (CdssConfig.appInfoProvider != null) {
                CdssConfig.appInfoProvider.onError(new SQLException(errorMsg));
            }
        }

        // Reached only for null or empty input, because every other branch returns earlier.
        return false;
    }

    public static boolean applyOperation(Database database, DbOperation dbOperation) {
        if (dbOperation == null) {
            String errorMsg = "Error operation is empty";
            DoradoLog.warn("DB", errorMsg);
        } else {
            if (database == null) {
                DoradoLog.warn("DB", "w@businessOpenHelper.getWritableDatabase is null");
            } else {
                // Only the three plain types pass. TYPE_UPDATE_WITH_CHILDREN, which
                // DbOperation.update() produces, is rejected, and because the check sits before
                // the try, the exception reaches the caller.
                if (dbOperation.mType != DbOperation.TYPE_INSERT &&
                        dbOperation.mType != DbOperation.TYPE_UPDATE &&
                        dbOperation.mType != DbOperation.TYPE_DELETE) {
                    throw new IllegalArgumentException("Only support insert, " +
                            "update and delete operation. Operation type is " + dbOperation.mType);
                }

                try {
                    // Statements with no arguments, such as a DELETE without selection args, use
                    // the argument-free executeSql overload.
                    if (dbOperation.bindArgs != null && dbOperation.bindArgs.length > 0) {
                        database.executeSql(dbOperation.sql, dbOperation.bindArgs);
                    } else {
                        database.executeSql(dbOperation.sql);
                    }
                    // True only when the statement ran without throwing. A null operation, a null
                    // database or any execution error ends at the final return false.
                    return true;
                } catch (Exception e) {
                    DoradoLog.warn("DB", "Error DB operation {}", e.getMessage());
                    ErrorReporter.report("3003", CdssConfig.getUserId());
                    if (CdssConfig.appInfoProvider != null) {
                        CdssConfig.appInfoProvider.onError(e);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Query last insert id.
     *
     * @param database the database
     * @param tableName the table name.
     * @return the last insert id.
     */
    public static long queryLastInsertId(Database database, String tableName) {
        // Stays -1 when the query returns no DataSet or reports a database error.
        long lastId = -1;
        // MAX(_id) gives the largest id, not strictly the most recent insert. For a table with ids
        // 3 and 7 the result is 7.
        DataSet cursor = database.queryRaw("SELECT MAX(_id) FROM " + tableName);
        try {
            if (cursor == null) {
                String warn = "Query last insert id error, result is null. Table is " + tableName;
                DoradoLog.warn("DB", warn);
                return lastId;
            }

            // a non-null error means the query failed
            if (cursor.databaseError != null) {
                String warn = "Query last insert id error, error code: " + cursor.databaseError.errorCode +
                        " error message: " + cursor.databaseError.errorMessage + ". Table is " + tableName;
                DoradoLog.warn("DB", warn);
                return lastId;
            }

            // An aggregate without GROUP BY always yields exactly one row, so column 0 of the
            // first row is read directly.
            cursor.next();
            lastId = cursor.getLong(0);
        } finally {
            // The DataSet is closed on every path, including both early returns.
            if (cursor != null) {
                cursor.close();
            }
        }

        return lastId;
    }
}
