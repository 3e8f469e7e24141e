/*
 * Holds the SQL that creates and drops the log table.
 */
package com.milavan.wireless.components.statistics.sls.db

object SqlConstant {

    /**
     * time is the INTEGER PRIMARY KEY, so no two rows can share a time value.
     */
    const val CREATE_TABLE_SQL =
        "CREATE TABLE ${SlsLogEntity.TABLE_NAME} ( ${SlsLogEntity.COLUMN_TIME} INTEGER PRIMARY KEY, ${SlsLogEntity.COLUMN_CONTENT} text )"

    const val DROP_TABLE_SQL = "DROP TABLE IF EXISTS ${SlsLogEntity.TABLE_NAME}"

}
