package com.milavan.wireless.cdss.module.db;

import java.sql.SQLException;

/**
 * TransactionExecutor under the name the sync stores use.
 */
public class TransactionRunner extends TransactionExecutor {

    public SQLException getException() {
        return getLastError();
    }
}
