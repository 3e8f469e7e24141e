/*
 * Holds the SQL text that SlsDbHelper runs to create and drop the cache table.
 */
package com.milavan.wireless.components.statistics.sls.db

internal object SlsLogSql {

    /**
     * In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so two rows cannot share the same
     * time value.
     */
    const val SQL_CREATE_ENTRIES = "CREATE TABLE ${SlsLogColumns.TABLE_NAME} ( ${SlsLogColumns.TIME} INTEGER PRIMARY KEY, ${SlsLogColumns.CONTENT} text )"
    const val SQL_DROP_ENTRIES = "DROP TABLE IF EXISTS ${SlsLogColumns.TABLE_NAME}"
}
