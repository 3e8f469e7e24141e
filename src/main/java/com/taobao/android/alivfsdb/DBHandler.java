package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDB;
import com.taobao.android.cipherdb.CipherDBQueryResult;
import com.taobao.android.cipherdb.CipherDBUpdateResult;

/**
 * One connection to the database: runs a request's SQL (reads as queries, others as updates) and
 * runs transaction bodies between BEGIN and COMMIT or ROLLBACK.
 */
public class DBHandler {

    /** Told once, when the first connection of a pool is opened, so the schema can be upgraded. */
    public interface IDBHandlerUpgradeCallback {
        void onUpgrade(DBHandler handler);
    }

    public CipherDB cipherDB;

    private DBHandler(CipherDB cipherDB) {
        this.cipherDB = cipherDB;
    }

    public static DBHandler create(IDBHandlerUpgradeCallback callback, String path, int openFlags, String password)
            throws AliDBException {
        CipherDB db;
        try {
            db = CipherDB.open(path, openFlags, password);
        } catch (RuntimeException e) {
            throw new AliDBException(ErrorCodes.SQL_ERROR, e.getMessage());
        }
        DBHandler handler = new DBHandler(db);
        if (callback != null) {
            callback.onUpgrade(handler);
        }
        return handler;
    }

    public ExecResult executeDirectly(ExecRequest request) {
        if (request == null || request.sql == null) {
            return new ExecResult(new DbError(ErrorCodes.INPUT_ARGUMENT_ERROR, ErrorCodes.INPUT_ARGUMENT_ERROR_MESSAGE));
        }
        if (!cipherDB.isOpen()) {
            return new ExecResult(new DbError(ErrorCodes.DB_CLOSED, ErrorCodes.DB_CLOSED_MESSAGE));
        }
        if (request.isRead) {
            CipherDBQueryResult query = cipherDB.execQuery(request.sql, request.params);
            if (query.cipherDBError != null) {
                return new ExecResult(new DbError(query.cipherDBError.errorCode, query.cipherDBError.errorMsg));
            }
            return new ExecResult(null, new DbResultSet(query.cipherResultSet));
        }
        CipherDBUpdateResult update = cipherDB.execUpdate(request.sql, request.params);
        ExecResult result = new ExecResult(update.cipherDBError == null ? null
                : new DbError(update.cipherDBError.errorCode, update.cipherDBError.errorMsg));
        result.changeCount = update.changeCount;
        return result;
    }

    /** A request of the open transaction, on its connection. */
    public ExecResult executeInTransaction(ExecRequest request) {
        return executeDirectly(request);
    }

    /** Runs the request's transaction body; it commits when the body returns true. */
    public ExecResult execTransaction(ExecRequest request, TransactionContext context) {
        CipherDBUpdateResult begin = cipherDB.execUpdate("BEGIN");
        if (begin.cipherDBError != null) {
            return new ExecResult(new DbError(begin.cipherDBError.errorCode, begin.cipherDBError.errorMsg));
        }
        boolean commit;
        try {
            commit = request.transaction != null && request.transaction.onTransaction(context);
        } catch (Throwable e) {
            commit = false;
        }
        CipherDBUpdateResult end = cipherDB.execUpdate(commit ? "COMMIT" : "ROLLBACK");
        if (end.cipherDBError != null) {
            return new ExecResult(new DbError(end.cipherDBError.errorCode, end.cipherDBError.errorMsg));
        }
        return commit ? new ExecResult(null)
                : new ExecResult(new DbError(ErrorCodes.GENERAL_ERROR, ErrorCodes.GENERAL_ERROR_MESSAGE));
    }

    public boolean close() {
        if (!cipherDB.isOpen()) {
            return false;
        }
        cipherDB.close();
        return true;
    }
}
