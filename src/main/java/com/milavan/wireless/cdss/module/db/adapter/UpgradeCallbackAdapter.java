package com.milavan.wireless.cdss.module.db.adapter;

/**
 * Called when the database file is created or its version rises.
 */
public interface UpgradeCallbackAdapter {

    void onCreate(DatabaseAdapter db);

    void onUpgrade(DatabaseAdapter db, int oldVersion, int newVersion);
}
