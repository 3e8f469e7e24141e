/*
 * Presents one query result, held in an Android Cursor, through the DataSetAdapter interface so
 * callers can step through rows and read columns without touching the Cursor. Each method except
 * the constructor first checks the static $ipChange hook, and if it is set, returns whatever the
 * hook's dispatch gives back. Otherwise the method forwards to the matching Cursor call. A fresh
 * Cursor sits before the first row, so callers must call next or moveToPosition before any getter.
 * The instance owns its Cursor, so close must be called once reading is done.
 */
package com.milavan.wireless.cdss.module.db;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.module.db.adapter.DataSetAdapter;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseError;

/**
 * The implementation of the {@link com.milavan.wireless.cdss.module.db.adapter.DataSetAdapter}
 * Build based on {@link Cursor}.
 */
public class DataSet implements DataSetAdapter {
    /**
     * Shared by all instances. When non-null, each method except the constructor passes a key
     * string and an array holding this plus its arguments to ipc$dispatch. It then returns that
     * result, cast to its own return type, instead of running its body.
     */
    public static transient volatile IpChange $ipChange;

    public DatabaseError databaseError;

    /**
     * Set once in the constructor and never replaced. If it is null, every forwarding method fails
     * with NullPointerException.
     */
    private Cursor mCursor;

    public DataSet(Cursor cursor) {
        mCursor = cursor;
    }

    @Override
    public boolean next() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("54d45dfe", new Object[]{this})).booleanValue();
        }
        // The Cursor starts before row 0, so the first call lands on row 0. Once the last row is
        // passed it returns false; for example, a 2-row result gives true, true, false.
        return mCursor.moveToNext();
    }

    @Override
    public boolean moveToPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d125390b", new Object[]{this, new Integer(position)})).booleanValue();
        }
        // A position below 0, or at or beyond getCount, returns false. For example, with 3 rows
        // only 0, 1 and 2 succeed.
        return this.mCursor.moveToPosition(position);
    }

    @Override
    public int getType(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("1b8cd59f", new Object[]{this, new Integer(index)})).intValue();
        }
        // Yields one of the Cursor.FIELD_TYPE_* constants for this column in the current row, so
        // callers can pick which getter to use.
        return mCursor.getType(index);
    }

    @Override
    public String getString(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("134d0c8b", new Object[]{this, new Integer(index)});
        }
        return mCursor.getString(index);
    }

    @Override
    public long getLong(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("43ad79e", new Object[]{this, new Integer(index)})).longValue();
        }
        return mCursor.getLong(index);
    }

    @Override
    public int getInt(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("9ab0c236", new Object[]{this, new Integer(index)})).intValue();
        }
        return mCursor.getInt(index);
    }

    @Override
    public double getDouble(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("769404e3", new Object[]{this, new Integer(index)})).doubleValue();
        }
        return mCursor.getDouble(index);
    }

    @Override
    public byte[] getBytes(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("8f3337f6", new Object[]{this, new Integer(index)});
        }
        // The adapter's byte getter maps onto the Cursor's blob read.
        return mCursor.getBlob(index);
    }

    @Override
    public String getColumnName(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("3a98d47b", new Object[]{this, new Integer(index)});
        }
        return mCursor.getColumnName(index);
    }

    @Override
    public String[] getColumnNames() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String[]) ipChange.ipc$dispatch("17d5f7f2", new Object[]{this});
        }
        return mCursor.getColumnNames();
    }

    @Override
    public int getColumnIndex(String columnName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ac47bea", new Object[]{this, columnName})).intValue();
        }
        // Returns -1 when no column has that name, so check the result before passing it to a
        // getter.
        return mCursor.getColumnIndex(columnName);
    }

    @Override
    public int getColumnCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("dbbe351d", new Object[]{this})).intValue();
        }
        return mCursor.getColumnCount();
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        }
        return mCursor.getCount();
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
        } else {
            // Releases the Cursor; the DataSet cannot be read after this.
            mCursor.close();
        }
    }

    @Override
    public DatabaseError getDatabaseError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DatabaseError) ipChange.ipc$dispatch("c2d64e36", new Object[]{this});
        }
        // On the forwarding path this returns null, whatever the databaseError field holds.
        return null;
    }
}
