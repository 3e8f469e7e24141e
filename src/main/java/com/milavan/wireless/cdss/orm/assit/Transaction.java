/*
 * Runs a worker's database work inside one SQLite transaction and returns the worker's result. The
 * transaction is marked successful only if doTransaction returns normally. Any exception is
 * printed and swallowed, the transaction rolls back, and execute returns null.
 */
package com.milavan.wireless.cdss.orm.assit;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * transaction<br/>
 *
 */
public class Transaction {
    private static final String TAG = Transaction.class.getSimpleName();

    /**
     * transaction worker<br/>
     */
    public static interface Worker<T> {
        public T doTransaction(SQLiteDatabase connection) throws Exception;
    }

    /**
     * execute transaction<br/>
     *
     */
    public static <T> T execute(SQLiteDatabase connection, Transaction.Worker<T> worker) {
        T rep = null;
        connection.beginTransaction();
        CDSSLogger.debug(TAG, "----> BeginTransaction");

        try {
            rep = worker.doTransaction(connection);

            connection.setTransactionSuccessful();
            CDSSLogger.debug(TAG, "----> Transaction Successful");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths so the transaction is always ended; without
            // setTransactionSuccessful the work rolls back.
            connection.endTransaction();
        }
        return rep;
    }

}
