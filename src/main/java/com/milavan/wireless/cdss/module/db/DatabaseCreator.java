/*
 * Sets up a single database through a DatabaseOpenHelper, optionally with a password, and hands
 * out Database wrappers for reading or writing. create or open must run first, because it builds
 * the helper that getReadableDatabase, getWriteableDatabase and close rely on. Calling any of
 * those earlier dereferences a null helper. Each get call asks the helper for a handle and wraps
 * it in a new Database. The static $ipChange hook can take over any method.
 */
package com.milavan.wireless.cdss.module.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseCreatorAdapter;
import com.milavan.wireless.cdss.module.db.adapter.UpgradeCallbackAdapter;

/**
 * The implementation of  {@link com.milavan.wireless.cdss.module.db.adapter.DatabaseCreatorAdapter}
 * This implementation wraps {@link DatabaseOpenHelper} with optional password encryption.
 */
public class DatabaseCreator implements DatabaseCreatorAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * Null until open runs, and replaced by each later call to open.
     */
    private DatabaseOpenHelper openHelper;

    @Override
    public void create(Context context, String dbName, int version, String password, UpgradeCallbackAdapter callbackAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7efca4cb", new Object[]{this, context, dbName, new Integer(version), password, callbackAdapter});
        } else {
            // The cast requires the callback to be an UpgradeCallback, so any other
            // UpgradeCallbackAdapter throws ClassCastException here. A null callback passes the
            // cast.
            open(context, dbName, version, password, (UpgradeCallback) callbackAdapter);
        }
    }

    @Override
    public DatabaseAdapter getReadableDatabase() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DatabaseAdapter) ipChange.ipc$dispatch("808e8079", new Object[]{this});
        }
        return openReadableDatabase();
    }

    @Override
    public DatabaseAdapter getWriteableDatabase() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DatabaseAdapter) ipChange.ipc$dispatch("2ef41116", new Object[]{this});
        }
        return openWritableDatabase();
    }


    public void open(Context context, String dbName, int version, String password, UpgradeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d22ec6b1", new Object[]{this, context, dbName, new Integer(version), password, callback});
            return;
        }
        openHelper = new DatabaseOpenHelper(context, dbName, null, version);
        // Set before any handle is requested, so the helper already holds the callback when a
        // database is first opened through it.
        openHelper.upgradeCallback = callback;
        // TextUtils.isEmpty treats both null and "" as no password. The helper therefore gets a
        // password only when it has at least one character.
        if (!TextUtils.isEmpty(password)) {
            openHelper.setPassword(password);
        }
    }

    public synchronized Database openWritableDatabase() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Database) ipChange.ipc$dispatch("cd093160", new Object[]{this});
        }
        // Synchronized on this creator, so concurrent callers never ask the helper for a handle at
        // the same moment. Each call still returns a new Database wrapper.
        SQLiteDatabase mDb = openHelper.getWritableDatabase();
        return new Database(mDb);
    }

    public synchronized Database openReadableDatabase() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Database) ipChange.ipc$dispatch("fe433479", new Object[]{this});
        }
        SQLiteDatabase mDb = openHelper.getReadableDatabase();
        // Same as the writable path, except that the helper's readable handle is wrapped instead.
        return new Database(mDb);
    }

    @Override
    public synchronized void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
        } else {
            // Closes through the helper, not through any single Database wrapper handed out
            // earlier.
            openHelper.close();
        }
    }
}
