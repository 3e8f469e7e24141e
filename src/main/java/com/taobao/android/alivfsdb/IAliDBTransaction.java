package com.taobao.android.alivfsdb;

/**
 * The body of a transaction: its requests run inside it; true commits, false rolls back.
 */
public interface IAliDBTransaction {
    boolean onTransaction(TransactionContext transactionContext);
}
