/*
 * Names the auto-increment key column and the two system columns, each paired with the JSON key
 * its value is read from.
 */
package com.milavan.wireless.cdss.db.constants;

public class SchemaFieldConstants {

    public static final String ID_COLUMN = "_ID";
    public static final String UUID_COLUMN = "DORADO_UUID";
    public static final String UUID_MAP_KEY = "dorado_uuid";
    public static final String USER_ID_COLUMN = "DORADO_USER_ID";
    public static final String USER_ID_MAP_KEY = "dorado_user_id";

}
