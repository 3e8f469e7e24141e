/*
 * Opens the greenDAO database and handles schema upgrades. An upgrade passes the message,
 * conversation and user-address DAO classes to MigrationHelper, then logs the old and new
 * versions. Every open creates any missing tables.
 */
package com.milavan.wireless.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.milavan.wireless.dao.BoxMessageDTODao;
import com.milavan.wireless.dao.BoxMsgConversationDTODao;
import com.milavan.wireless.dao.DaoMaster;
import com.milavan.wireless.dao.UserAddressInfoDTODao;

public class ReleaseOpenHelper extends DaoMaster.OpenHelper {
    public ReleaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // migrate receives exactly these three DAO classes, so any new table that must survive an
        // upgrade has to be added here.
        MigrationHelper.getInstance().migrate(db, BoxMessageDTODao.class,
                BoxMsgConversationDTODao.class, UserAddressInfoDTODao.class);
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
    }

    /** business.db is the sync database's file too: whichever opened it first, the tables are made. */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // The true flag makes greenDAO create only the tables that are absent, so opening
        // repeatedly leaves existing tables and their rows alone.
        DaoMaster.createAllTables(db, true);
    }
}
