package com.milavan.wireless.greendao;

import android.database.sqlite.SQLiteDatabase;

/**
 * The greenDAO session base (de.greenrobot.dao.AbstractDaoSession) under the name this package gives it.
 */
public class AbstractDaoSession extends de.greenrobot.dao.AbstractDaoSession {

    public AbstractDaoSession(SQLiteDatabase db) {
        super(db);
    }
}
