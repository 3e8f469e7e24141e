package com.milavan.wireless.cdss.module.db.adapter;

import android.content.ContentValues;

import java.sql.SQLException;

/**
 * A database connection of the sync store: raw queries, statements and insert-or-replace.
 */
public interface DatabaseAdapter {

    DataSetAdapter executeQuery(String statement);

    DataSetAdapter executeQuery(String statement, Object[] args);

    void executeSql(String statement) throws SQLException;

    void executeSql(String statement, Object[] args) throws SQLException;

    long executeInsertOrReplace(String table, ContentValues contentValues);

    void close();
}
