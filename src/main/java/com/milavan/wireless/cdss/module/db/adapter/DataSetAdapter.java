package com.milavan.wireless.cdss.module.db.adapter;

/**
 * The rows a query returns, read column by column; close() releases them.
 */
public interface DataSetAdapter {

    boolean next();

    boolean moveToPosition(int position);

    int getType(int index);

    String getString(int index);

    long getLong(int index);

    int getInt(int index);

    double getDouble(int index);

    byte[] getBytes(int index);

    String getColumnName(int index);

    String[] getColumnNames();

    int getColumnIndex(String columnName);

    int getColumnCount();

    int getCount();

    void close();

    DatabaseError getDatabaseError();
}
