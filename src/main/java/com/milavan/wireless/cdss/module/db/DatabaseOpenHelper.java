/*
 * Bridges the sqlcrypto open helper's lifecycle callbacks to an UpgradeCallback, wrapping the raw
 * database in a new Database each time. With no callback set, creation and upgrade do nothing.
 */
package com.milavan.wireless.cdss.module.db;

import android.content.Context;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;

class DatabaseOpenHelper extends SQLiteOpenHelper {

    public UpgradeCallback upgradeCallback;

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if(upgradeCallback != null){
            upgradeCallback.onCreate(new Database(sqLiteDatabase));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if(upgradeCallback != null){
            upgradeCallback.onUpgrade(new Database(sqLiteDatabase),oldVersion,newVersion);
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Write-ahead logging is turned on during configuration, before the database is handed
        // out.
        db.enableWriteAheadLogging();
    }
}
