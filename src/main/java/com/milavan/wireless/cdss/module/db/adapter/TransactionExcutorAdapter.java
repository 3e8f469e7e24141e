package com.milavan.wireless.cdss.module.db.adapter;

/**
 * Runs a transaction on a database; true when it committed.
 */
public interface TransactionExcutorAdapter {

    boolean execute(DatabaseAdapter db, TransactionAdapter transaction);
}
