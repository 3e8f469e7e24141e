/*
 * Table and column names for downward_data, plus the statement that creates it.
 * DownwardDataDaoImpl uses these names for inserts, queries and deletes, and
 * DoradoSQLiteOpenHelper runs the statement.
 */
package com.milavan.wireless.cdss.core.persistence;

public class DownwardDataDbModel {
    public static final String TABLE_NAME = "downward_data";
    public static final String COL_ID = "id";
    public static final String COL_TOPIC = "topic";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_UUID = "uuid";
    public static final String COL_DATA = "data";
    public static final String COL_LOCAL_ID = "local_id";
    public static final String COL_SEQUENCE = "sequence";
    public static final String COL_METHOD = "method";
    public static final String COL_SYNC_ID = "sync_id";
    public static final String COL_TYPE = "type";
    public static final String COL_FEATURE = "feature";
    /**
     * IF NOT EXISTS lets both the create path and the upgrade path run this without error when the
     * table already exists. method and type are INTEGER, the rest are TEXT, and uuid carries no
     * unique constraint.
     */
    public static final String CREATE_TABLE_SQL =
        "CREATE TABLE " +
            "IF NOT EXISTS " +
            TABLE_NAME +
            " (" +
            COL_ID +
            " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_TOPIC +
            " TEXT, " +
            COL_USER_ID +
            " TEXT, " +
            COL_UUID +
            " TEXT, " +
            COL_DATA +
            " TEXT, " +
            COL_LOCAL_ID +
            " TEXT, " +
            COL_SEQUENCE +
            " TEXT, " +
            COL_METHOD +
            " INTEGER, " +
            COL_SYNC_ID +
            " TEXT, " +
            COL_TYPE +
            " INTEGER, " +
            COL_FEATURE +
            " TEXT)";
}
