/*
 * Names and create statement for the user_data_upload_snapshot table, which DoradoSQLiteOpenHelper
 * creates only when the database is first built.
 */
package com.milavan.wireless.cdss.core.persistence;

import android.provider.BaseColumns;

/**
 * BaseColumns adds the _ID and _COUNT constants, but the table's key column is COL_ID, "id", not
 * _ID.
 */
public class UpwardDataDbModel implements BaseColumns {
    public static final String TABLE_NAME = "user_data_upload_snapshot";
    public static final String COL_ID = "id";
    public static final String COL_GMT_CREATE = "gmt_create";
    public static final String COL_GMT_MODIFIED = "gmt_modified";
    public static final String COL_TOPIC = "topic";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_UUID = "uuid";
    public static final String COL_DATA = "data";
    public static final String COL_METHOD = "method";
    public static final String COL_LOCAL_ID = "local_id";
    public static final String COL_STATUS = "status";

    /**
     * gmt_create, gmt_modified, method and status are INTEGER columns and the rest are TEXT. id is
     * filled by AUTOINCREMENT, and IF NOT EXISTS keeps a repeat run from failing.
     */
    public static final String CREATE_TABLE_SQL =
        "CREATE TABLE " +
            "IF NOT EXISTS " +
            TABLE_NAME +
            " (" +
            COL_ID +
            " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_GMT_CREATE +
            " INTEGER, " +
            COL_GMT_MODIFIED +
            " INTEGER, " +
            COL_USER_ID +
            " TEXT, " +
            COL_TOPIC +
            " TEXT, " +
            COL_LOCAL_ID +
            " TEXT," +
            COL_UUID +
            " TEXT, " +
            COL_DATA +
            " TEXT, " +
            COL_METHOD +
            " INTEGER, " +
            COL_STATUS +
            " INTEGER )";
}
