package com.milavan.wireless.cdss.module.db.adapter;

import android.content.Context;

/**
 * Opens a named, versioned database and hands out its readable and writable connections.
 */
public interface DatabaseCreatorAdapter {

    void create(Context context, String dbName, int version, String password, UpgradeCallbackAdapter callbackAdapter);

    DatabaseAdapter getReadableDatabase();

    DatabaseAdapter getWriteableDatabase();

    void close();
}
