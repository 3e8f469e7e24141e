/*
 * Wraps an Android Cursor and forwards each read, column lookup and close straight to it, so query
 * callers walk rows with next() and read columns by index without touching the Cursor type. One
 * instance owns one cursor, and close() must be called when reading ends.
 */
package unnamed;

import android.database.Cursor;

/**
 * 统一的Cursor封装类
 *
 */
public class CursorWrapper {
    private Cursor mCursor;
    /**
     * Public slot for an error code and message; nothing in this class sets or reads it.
     */
    public ErrorInfo errorInfo;

    CursorWrapper(Cursor cursor) {
        this.mCursor = cursor;
    }

    public boolean next() {
        return mCursor.moveToNext();
    }

    public int getType(int columnIndex) {
        return mCursor.getType(columnIndex);
    }

    public String getString(int columnIndex) {
        return mCursor.getString(columnIndex);
    }

    public long getLong(int columnIndex) {
        return mCursor.getLong(columnIndex);
    }

    public int getInt(int columnIndex) {
        return mCursor.getInt(columnIndex);
    }

    public double getDouble(int columnIndex) {
        return mCursor.getDouble(columnIndex);
    }

    public byte[] getBytes(int columnIndex) {
        return mCursor.getBlob(columnIndex);
    }

    public String getColumnName(int columnIndex) {
        return mCursor.getColumnName(columnIndex);
    }

    public int getColumnIndex(String name) {
        return mCursor.getColumnIndex(name);
    }

    public int getColumnCount() {
        return mCursor.getColumnCount();
    }

    public void close() {
        mCursor.close();
    }
}
