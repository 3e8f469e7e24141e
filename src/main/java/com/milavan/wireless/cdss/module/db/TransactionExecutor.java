/*
 * Runs a caller's unit of work inside one transaction on a Database's underlying handle. It
 * reports success as a boolean and keeps the last checked SQL error so it can be inspected later.
 * The transaction is marked successful only when the work returns normally.
 */
package com.milavan.wireless.cdss.module.db;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;
import com.milavan.wireless.cdss.module.db.adapter.TransactionAdapter;
import com.milavan.wireless.cdss.module.db.adapter.TransactionExcutorAdapter;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.sql.SQLException;

/**
 * The implementation of {@link TransactionExcutorAdapter}
 * It wraps the behavior by {@link com.alibaba.sqlcrypto.sqlite.SQLiteDatabase} API.
 */
public class TransactionExecutor implements TransactionExcutorAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the most recent SQLException caught by runInTransaction. A later success does not
     * clear it.
     */
    private SQLException lastError;

    @Override
    public boolean execute(DatabaseAdapter db, TransactionAdapter transaction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("33aedc73", new Object[]{this, db, transaction})).booleanValue();
        }
        // The cast requires a Database, because the transaction calls go through its public mDb
        // field.
        return runInTransaction((Database) db, transaction);
    }

    public boolean runInTransaction(Database db, TransactionAdapter<Database> transaction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("6c71b496", new Object[]{this, db, transaction})).booleanValue();
        }
        db.mDb.beginTransaction();
        try {
            transaction.execute(db);
            // Reached only when execute returns normally, so failed work is never marked
            // successful.
            db.mDb.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            lastError = e;
            CDSSLogger.w("DB", "Execute transaction error.", e);
        } finally {
            // Runs on every exit, including exceptions other than SQLException. Those exceptions
            // propagate without touching lastError.
            db.mDb.endTransaction();
        }
        return false;
    }

    public SQLException getLastError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SQLException) ipChange.ipc$dispatch("5e278020", new Object[]{this});
        }
        return lastError;
    }
}
