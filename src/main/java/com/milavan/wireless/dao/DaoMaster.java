package com.milavan.wireless.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milavan.wireless.components.dao.db.MailNoAndAuthCodeInfoEntityDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the business database: creates the tables of every DAO of DaoSession and opens
 * sessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        BoxMsgConversationDTODao.createTable(db, ifNotExists);
        BoxMessageDTODao.createTable(db, ifNotExists);
        UserAddressInfoDTODao.createTable(db, ifNotExists);
        PackageInfoDODao.createTable(db, ifNotExists);
        MailNoAndAuthCodeInfoEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        BoxMsgConversationDTODao.dropTable(db, ifExists);
        BoxMessageDTODao.dropTable(db, ifExists);
        UserAddressInfoDTODao.dropTable(db, ifExists);
        PackageInfoDODao.dropTable(db, ifExists);
        MailNoAndAuthCodeInfoEntityDao.dropTable(db, ifExists);
    }

    /** Creates the tables on a new database; an older schema is dropped and made again. */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BoxMsgConversationDTODao.class);
        registerDaoClass(BoxMessageDTODao.class);
        registerDaoClass(UserAddressInfoDTODao.class);
        registerDaoClass(PackageInfoDODao.class);
        registerDaoClass(MailNoAndAuthCodeInfoEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
