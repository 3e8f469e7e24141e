package com.milavan.octans.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milavan.octans.trail.TrailContext;
import com.milavan.octans.trail.dto.OrderDispatchTrailInfoDTO;
import com.milavan.octans.trail.dto.TrailInfoDTO;
import com.milavan.wireless.cdss.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * The trail points pushed to this device, kept in a SQLite table by topic (bizType) and user; a
 * point is stored once by its uuid.
 */
public class OctansSQLiteDAO extends SQLiteOpenHelper {
    private static final String DB_NAME = "octans.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "trail_info";

    private static volatile OctansSQLiteDAO instance;

    private OctansSQLiteDAO(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static OctansSQLiteDAO getInstance() {
        if (instance == null) {
            synchronized (OctansSQLiteDAO.class) {
                if (instance == null) {
                    instance = new OctansSQLiteDAO(TrailContext.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (uuid TEXT PRIMARY KEY, topic TEXT, user_id INTEGER, biz_key TEXT,"
            + " timestamp INTEGER, lon REAL, lat REAL, sender_distance REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<TrailInfoDTO> queryTrails(TrailInfoOption option) {
        List<TrailInfoDTO> result = new ArrayList<TrailInfoDTO>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, null, "topic = ? AND user_id = ?",
                new String[] {option.topic, String.valueOf(option.userId)}, null, null, "timestamp");
            while (cursor.moveToNext()) {
                TrailInfoDTO dto = new TrailInfoDTO();
                if ("trail_orderdispatch".equals(option.topic)) {
                    OrderDispatchTrailInfoDTO orderDispatch = new OrderDispatchTrailInfoDTO();
                    orderDispatch.senderDistance = cursor.getDouble(cursor.getColumnIndex("sender_distance"));
                    dto = orderDispatch;
                }
                dto.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                dto.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
                dto.bizKey = cursor.getString(cursor.getColumnIndex("biz_key"));
                dto.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                dto.lon = cursor.getDouble(cursor.getColumnIndex("lon"));
                dto.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                result.add(dto);
            }
        } catch (Exception e) {
            LOG.e("cdss-octans", "OctansSQLiteDAO.queryTrails fail", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Stores the points in one transaction; a point already stored under its uuid is replaced. */
    public boolean saveTrails(String topic, List<TrailInfoDTO> trails) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (TrailInfoDTO trail : trails) {
                ContentValues values = new ContentValues();
                values.put("uuid", trail.uuid);
                values.put("topic", topic);
                values.put("user_id", trail.userId);
                values.put("biz_key", trail.bizKey);
                values.put("timestamp", trail.timestamp);
                values.put("lon", trail.lon);
                values.put("lat", trail.lat);
                if (trail instanceof OrderDispatchTrailInfoDTO) {
                    values.put("sender_distance", ((OrderDispatchTrailInfoDTO) trail).senderDistance);
                }
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LOG.e("cdss-octans", "OctansSQLiteDAO.saveTrails fail", e);
            return false;
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /** Deletes every stored point of the topic. */
    public boolean clearTrails(String topic) {
        try {
            getWritableDatabase().delete(TABLE, "topic = ?", new String[] {topic});
            return true;
        } catch (Exception e) {
            LOG.e("cdss-octans", "OctansSQLiteDAO.clearTrails fail", e);
            return false;
        }
    }
}
