package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherResultSet;

/**
 * Wraps a CipherResultSet and forwards cursor steps, typed column reads, and type and column
 * metadata to it, addressing columns either by index or by name. close() releases the wrapped set
 * first and only then notifies the optional IResultSetCloseListener.
 */
public class DbResultSet {

    /**
     * Type codes 1 to 5 share their values with SQLite's fundamental datatypes: integer 1, float
     * 2, text 3, blob 4, null 5.
     */
    public static final int TYPE_NULL = 5;

    public static final int TYPE_TEXT = 3;

    public static final int TYPE_INTEGER = 1;

    public static final int TYPE_FLOAT = 2;

    public static final int TYPE_BLOB = 4;

    private IResultSetCloseListener closeListener;

    /**
     * Set once by the constructor; every method dereferences it, so it must be non-null.
     */
    CipherResultSet cipherResultSet = null;

    public DbResultSet(CipherResultSet resultSet){
        cipherResultSet = resultSet;
    }

    public void setCloseListener(IResultSetCloseListener listener) {
        this.closeListener = listener;
    }

    public void close() {
        cipherResultSet.close();

        // The listener is optional; without one, close only releases the wrapped set.
        if (closeListener != null) {
            closeListener.onResultSetClose();
        }
    }

    /**
     * Forwards the step to the wrapped set; the column getters read whichever row it currently
     * points at.
     */
    public boolean next() {
        return cipherResultSet.next();
    }


    public int getInt(int idx) {
        return cipherResultSet.getInt(idx);
    }

    public int getInt(String idxName) {
        return cipherResultSet.getInt(idxName);
    }

    public long getLong(int idx) {
        return cipherResultSet.getLong(idx);
    }

    public long getLong(String idxName) {
        return cipherResultSet.getLong(idxName);
    }

    public double getDouble(int idx) {
        return cipherResultSet.getDouble(idx);
    }

    public double getDouble(String idxName) {
        return cipherResultSet.getDouble(idxName);
    }


    public String getString(int idx) {
        return cipherResultSet.getString(idx);
    }

    public String getString(String idxName) {
        return cipherResultSet.getString(idxName);
    }

    public byte[] getBytes(int idx) {
        return cipherResultSet.getBytes(idx);
    }

    public byte[] getBytes(String idxName) {
        return cipherResultSet.getBytes(idxName);
    }


    public int getType(int idx) {
        return cipherResultSet.getType(idx);
    }

    public int getType(String idxName) {
        return cipherResultSet.getType(idxName);
    }

    public int getColumnIndex(String idxName) {
        return cipherResultSet.getColumnIndex(idxName);
    }

    public String getColumnName(int idx) {
        return cipherResultSet.getColumnName(idx);
    }

    public int getColumnCount() {
        return cipherResultSet.getColumnCount();
    }
}
