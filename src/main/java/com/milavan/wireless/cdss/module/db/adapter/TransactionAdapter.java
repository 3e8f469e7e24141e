package com.milavan.wireless.cdss.module.db.adapter;

import java.sql.SQLException;

/**
 * The work run inside one transaction on the given database; throwing rolls it back.
 */
public interface TransactionAdapter<T extends DatabaseAdapter> {

    void execute(T db) throws SQLException;
}
