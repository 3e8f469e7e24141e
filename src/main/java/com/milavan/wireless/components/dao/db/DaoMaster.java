/*
 * Sets up the database schema for the two message DAO classes. DaoMaster registers both DAO
 * classes against an opened database at schema version 12 and hands out DaoSession objects built
 * from its shared daoConfigMap. The nested OpenHelper creates the tables on first open and
 * rebuilds them on upgrade. The static create and drop helpers always handle both tables in the
 * same order.
 */
package com.milavan.wireless.components.dao.db;

import android.content.Context;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;
import com.milavan.wireless.greendao.AbstractDaoMaster;
import com.milavan.wireless.greendao.identityscope.IdentityScopeType;

import unnamed.AppLogger;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the superclass and to OpenHelper, so raising it makes existing databases go
     * through onUpgrade.
     */
    private static final int CURRENT_VERSION = 12;
    private static final int VERSION_3 = 11;
    private static final int VERSION_4 = 12;

    public DaoMaster(SQLiteDatabase db) {
        super(db, CURRENT_VERSION);
        registerDaoClass(BoxMsgConversationDTODao.class);
        registerDaoClass(BoxMessageDTODao.class);
    }

    @Override
    public DaoSession newSession() {
        // Default sessions use a session-wide identity scope; the overload below lets the caller
        // pick the scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static void createDoradoTables(SQLiteDatabase db, boolean ifNotExists) {
        BoxMsgConversationDTODao.createTable(db, ifNotExists);
        BoxMessageDTODao.createTable(db, ifNotExists);
    }


    public static void dropDoradoTables(SQLiteDatabase db, boolean ifExists) {
        BoxMsgConversationDTODao.dropTable(db, ifExists);
        BoxMessageDTODao.dropTable(db, ifExists);
    }

    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, CURRENT_VERSION);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AppLogger.i("greenDAO", "Creating tables for schema version " + CURRENT_VERSION);
            DaoMaster.createDoradoTables(db, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade, whatever oldVersion and newVersion are, drops both tables and creates
            // them again, so stored rows do not survive a version change.
            DaoMaster.dropDoradoTables(db, true);
            DaoMaster.createDoradoTables(db, true);
        }
    }
}
