/* Stand-in for the cipher database's query result: reads the rows of an Android SQLite cursor
 * (no encrypted store here). Type codes are SQLite's: INTEGER 1, FLOAT 2, TEXT 3, BLOB 4, NULL 5. */
package com.taobao.android.cipherdb;

import android.database.Cursor;

public class CipherResultSet {

    private final Cursor cursor;

    public CipherResultSet(Cursor cursor) {
        this.cursor = cursor;
    }

    public void close() {
        cursor.close();
    }

    public boolean next() {
        return cursor.moveToNext();
    }

    public int getInt(int idx) {
        return cursor.getInt(idx);
    }

    public int getInt(String name) {
        return cursor.getInt(getColumnIndex(name));
    }

    public long getLong(int idx) {
        return cursor.getLong(idx);
    }

    public long getLong(String name) {
        return cursor.getLong(getColumnIndex(name));
    }

    public double getDouble(int idx) {
        return cursor.getDouble(idx);
    }

    public double getDouble(String name) {
        return cursor.getDouble(getColumnIndex(name));
    }

    public String getString(int idx) {
        return cursor.getString(idx);
    }

    public String getString(String name) {
        return cursor.getString(getColumnIndex(name));
    }

    public byte[] getBytes(int idx) {
        return cursor.getBlob(idx);
    }

    public byte[] getBytes(String name) {
        return cursor.getBlob(getColumnIndex(name));
    }

    public int getType(int idx) {
        int type = cursor.getType(idx);
        return type == Cursor.FIELD_TYPE_NULL ? 5 : type;
    }

    public int getType(String name) {
        return getType(getColumnIndex(name));
    }

    public int getColumnIndex(String name) {
        return cursor.getColumnIndex(name);
    }

    public String getColumnName(int idx) {
        return cursor.getColumnName(idx);
    }

    public int getColumnCount() {
        return cursor.getColumnCount();
    }
}
