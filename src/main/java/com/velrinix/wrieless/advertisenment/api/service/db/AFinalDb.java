package com.velrinix.wrieless.advertisenment.api.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.EntityInfo;

/**
 * The ad SDK's small object database on SQLite: each class is a table (see EntityInfo) created on
 * first use, with an autoincrement key; rows are read back into new instances. Where clauses and
 * orderings come from the callers as SQL text.
 */
public class AFinalDb {

    /** Told when the stored database has another version than the one opened. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteOpenHelper helper;

    private AFinalDb(Context context, String dbName, boolean debug, int version, final DbUpdateListener listener) {
        this.helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    public static AFinalDb create(Context context, String dbName, boolean debug, int version, DbUpdateListener listener) {
        return new AFinalDb(context, dbName, debug, version, listener);
    }

    public void saveAdsList(List<? extends BaseAdsBean> list) {
        saveList(list);
    }

    public void saveStationAdsList(List<? extends BaseStationAdsBean> list) {
        saveList(list);
    }

    public void saveMtopRouterList(List<MtopRouter> list) {
        saveList(list);
    }

    public void saveUtArgsList(List<AdUTArgs> list) {
        saveList(list);
    }

    /** Removes the ads of the given pits. */
    public void deleteAdsByIds(List<Long> pitIds) {
        deleteByWhere(BaseAdsBean.class, "pitId IN (" + joinNumbers(pitIds) + ")");
    }

    public void deleteStationAdsList(List<BaseStationAdsBean> list) {
        List<Long> ids = new ArrayList<Long>();
        for (BaseStationAdsBean bean : list) {
            ids.add(bean.id);
        }
        deleteByWhere(BaseStationAdsBean.class, EntityInfo.get(BaseStationAdsBean.class).getIdColumn() + " IN (" + joinNumbers(ids) + ")");
    }

    /** Removes the station ads of the given booths. */
    public void deleteStationBoothList(List<StationBooth> booths) {
        List<Long> ids = new ArrayList<Long>();
        for (StationBooth booth : booths) {
            ids.add(booth.boothId);
        }
        deleteByWhere(BaseStationAdsBean.class, "boothId IN (" + joinNumbers(ids) + ")");
    }

    /** The batch names that DBHelper calls the same steps by. */
    public void saveBatchAds(List<? extends BaseAdsBean> list) {
        saveAdsList(list);
    }

    public void saveBatchStationAds(List<? extends BaseStationAdsBean> list) {
        saveStationAdsList(list);
    }

    public void saveBatchMtopRouter(List<MtopRouter> list) {
        saveMtopRouterList(list);
    }

    public void saveBatchUTArgs(List<AdUTArgs> list) {
        saveUtArgsList(list);
    }

    public void deleteBatchAds(List<Long> pitIds) {
        deleteAdsByIds(pitIds);
    }

    public void deleteStationBatchAds(List<BaseStationAdsBean> list) {
        deleteStationAdsList(list);
    }

    public void deleteStationBatchAdsByIds(List<StationBooth> booths) {
        deleteStationBoothList(booths);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        return findAllByWhereOrderBy(clazz, where, orderBy);
    }

    public boolean tableIsExist(EntityInfo info) {
        return tableExists(info);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhereOrderBy(clazz, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return findAllByWhereOrderBy(clazz, where, null);
    }

    public <T> List<T> findAllByWhereOrderBy(Class<T> clazz, String where, String orderBy) {
        EntityInfo info = EntityInfo.get(clazz);
        SQLiteDatabase db = helper.getWritableDatabase();
        createTableIfNeeded(db, info);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(info.tableName);
        if (!TextUtils.isEmpty(where)) {
            sql.append(" WHERE ").append(where);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql.toString(), null);
        try {
            while (cursor.moveToNext()) {
                result.add(readRow(cursor, clazz, info));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** A null or empty where removes every row. */
    public void deleteByWhere(Class<?> clazz, String where) {
        EntityInfo info = EntityInfo.get(clazz);
        SQLiteDatabase db = helper.getWritableDatabase();
        createTableIfNeeded(db, info);
        db.execSQL("DELETE FROM " + info.tableName + (TextUtils.isEmpty(where) ? "" : " WHERE " + where));
    }

    public void dropTable(Class<?> clazz) {
        helper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + EntityInfo.get(clazz).tableName);
    }

    public boolean tableExists(EntityInfo info) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{info.tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void saveList(List<?> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        EntityInfo info = EntityInfo.get(list.get(0).getClass());
        SQLiteDatabase db = helper.getWritableDatabase();
        createTableIfNeeded(db, info);
        db.beginTransaction();
        try {
            for (Object item : list) {
                // A subclass is stored by the columns of its own table description.
                EntityInfo itemInfo = item.getClass() == info.entityClass ? info : EntityInfo.get(item.getClass());
                db.insertOrThrow(itemInfo.tableName, null, toValues(item, itemInfo));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void createTableIfNeeded(SQLiteDatabase db, EntityInfo info) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.tableName)
                .append(" (").append(info.getIdColumn()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : info.columns) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String columnType(Class<?> type) {
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static ContentValues toValues(Object item, EntityInfo info) {
        ContentValues values = new ContentValues();
        try {
            // The key is never written: SQLite gives each new row its own.
            for (Field field : info.columns) {
                Object value = field.get(item);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Long || value instanceof Integer || value instanceof Short) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T readRow(Cursor cursor, Class<T> clazz, EntityInfo info) {
        try {
            T item = clazz.newInstance();
            if (info.idField != null) {
                int index = cursor.getColumnIndex(info.getIdColumn());
                if (index >= 0) {
                    setField(info.idField, item, cursor, index);
                }
            }
            for (Field field : info.columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0) {
                    setField(field, item, cursor, index);
                }
            }
            return item;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Field field, Object item, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(item, null);
            }
        } else if (type == long.class || type == Long.class) {
            field.set(item, cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(item, cursor.getInt(index));
        } else if (type == short.class || type == Short.class) {
            field.set(item, cursor.getShort(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(item, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(item, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(item, cursor.getFloat(index));
        } else if (type == String.class) {
            field.set(item, cursor.getString(index));
        }
    }

    private static String joinNumbers(List<Long> numbers) {
        StringBuilder builder = new StringBuilder();
        for (Long number : numbers) {
            if (number == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(number.longValue());
        }
        return builder.toString();
    }
}
