/* Stand-in for the WeApp engine's cache database: one table "cacheTable" of keyed values by business type. */
package com.taobao.weapp.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "weapp_cache.db";
    private static final int DB_VERSION = 1;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cacheTable (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "key TEXT, value TEXT, bizType TEXT, verify TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cacheTable");
        onCreate(db);
    }
}
