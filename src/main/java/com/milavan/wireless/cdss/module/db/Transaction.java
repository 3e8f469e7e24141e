package com.milavan.wireless.cdss.module.db;

import com.milavan.wireless.cdss.module.db.adapter.TransactionAdapter;

/**
 * A unit of work that TransactionExecutor runs on a Database inside one transaction.
 */
public interface Transaction extends TransactionAdapter {
}
