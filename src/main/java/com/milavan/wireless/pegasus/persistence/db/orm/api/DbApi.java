package com.milavan.wireless.pegasus.persistence.db.orm.api;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.milavan.wireless.pegasus.client.Pegasus;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.persistence.db.PegasusSQLiteOpenHelper;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.PrimaryKey;
import com.milavan.wireless.pegasus.persistence.db.orm.builder.SqlBuilder;
import com.milavan.wireless.pegasus.util.PegasusLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The link-log store: logs are rows of the table their class names, one column per public field
 * (as SqlBuilder lays the table out), in the SDK's database. An unset (0) primary key is left to
 * the database to number. Nothing is stored before the SDK has a context.
 */
public class DbApi {

    private static final String TAG = DbApi.class.getName();

    private static DbApi instance;

    private PegasusSQLiteOpenHelper helper;

    public static synchronized DbApi getInstance() {
        if (instance == null) {
            instance = new DbApi();
        }
        return instance;
    }

    private SQLiteDatabase open() {
        if (helper == null) {
            if (Pegasus.getInstance().mAppContext == null) {
                return null;
            }
            helper = new PegasusSQLiteOpenHelper(Pegasus.getInstance().mAppContext);
        }
        return helper.getWritableDatabase();
    }

    public synchronized void save(Object entity) {
        SQLiteDatabase db = open();
        if (db == null || entity == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            for (Field field : entity.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(entity);
                if (field.getAnnotation(PrimaryKey.class) != null && (value == null || Long.valueOf(0).equals(value))) {
                    continue;
                }
                values.put(SqlBuilder.getColumnName(field), value == null ? null : String.valueOf(value));
            }
            db.replace(SqlBuilder.getTableName(entity.getClass()), null, values);
        } catch (IllegalAccessException e) {
            PegasusLogger.e(TAG, e.getMessage());
        } finally {
            helper.close();
        }
    }

    public synchronized List<PegasusLog> queryAll() {
        List<PegasusLog> logs = new ArrayList<>();
        SQLiteDatabase db = open();
        if (db == null) {
            return logs;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + SqlBuilder.getTableName(PegasusLog.class), null);
            while (cursor != null && cursor.moveToNext()) {
                PegasusLog log = new PegasusLog();
                for (Field field : PegasusLog.class.getFields()) {
                    int index = cursor.getColumnIndex(SqlBuilder.getColumnName(field));
                    if (index < 0 || Modifier.isStatic(field.getModifiers()) || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == long.class || type == Long.class) {
                        field.set(log, cursor.getLong(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(log, cursor.getInt(index));
                    } else if (type == String.class) {
                        field.set(log, cursor.getString(index));
                    }
                }
                logs.add(log);
            }
        } catch (IllegalAccessException e) {
            PegasusLogger.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            helper.close();
        }
        return logs;
    }

    /**
     * Deletes the stored logs whose id is at most lastId.
     */
    public synchronized void deleteUpTo(long lastId) {
        SQLiteDatabase db = open();
        if (db == null) {
            return;
        }
        try {
            db.delete(SqlBuilder.getTableName(PegasusLog.class), "_ID <= ?", new String[]{String.valueOf(lastId)});
        } finally {
            helper.close();
        }
    }

    public synchronized void deleteAll(Class clazz) {
        SQLiteDatabase db = open();
        if (db == null) {
            return;
        }
        try {
            db.delete(SqlBuilder.getTableName(clazz), null, null);
        } finally {
            helper.close();
        }
    }
}
