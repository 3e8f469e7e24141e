package com.milavan.wireless.im.module.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.milavan.wireless.im.support.Supplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The engine's default store: one per user, named by initContext; the supplier gives the user
 * that is logged in now.
 */
public class DatabaseModuleProxy implements IDatabaseModule {
    private final Context context;
    private final Supplier<Long> currentUserId;
    private String userId;

    public DatabaseModuleProxy(Context context, Supplier<Long> currentUserId) {
        this.context = context;
        this.currentUserId = currentUserId;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return context != null;
    }

    @Override
    public synchronized void initContext(String userId) {
        this.userId = userId;
    }

    /**
     * The user whose data the store holds: the one initContext named, else the one logged in.
     */
    public synchronized String getUserId() {
        if (userId == null && currentUserId.get() != null) {
            return String.valueOf(currentUserId.get());
        }
        return userId;
    }

    @Override
    public synchronized void recycle() {
        userId = null;
    }

    /**
     * Reads the user's database file ("im_" and the user id); a table that was never written
     * gives no records.
     */
    @Override
    public <T> List<T> queryRecords(Class<T> clazz, String where) {
        List<T> records = new ArrayList<>();
        String user = getUserId();
        if (context == null || user == null) {
            return records;
        }
        SQLiteDatabase db = context.openOrCreateDatabase("im_" + user + ".db", Context.MODE_PRIVATE, null);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + clazz.getSimpleName()
                    + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where), null);
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER
                            ? (Object) cursor.getLong(i) : cursor.getString(i));
                }
                records.add(JSON.toJavaObject(row, clazz));
            }
        } catch (SQLiteException e) {
            // no such table yet: nothing was kept of this type
            if (e.getMessage() == null || !e.getMessage().contains("no such table")) {
                throw e;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return records;
    }
}
