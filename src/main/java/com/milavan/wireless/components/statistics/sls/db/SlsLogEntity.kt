/*
 * Names the sls_log table and its time and content columns; implementing BaseColumns also brings
 * in the standard _ID and _COUNT names.
 */
package com.milavan.wireless.components.statistics.sls.db

import android.provider.BaseColumns

/**
 * @Description 表结构
 */
object SlsLogEntity: BaseColumns {
    const val TABLE_NAME = "sls_log"
    const val COLUMN_TIME = "time"
    const val COLUMN_CONTENT = "content"
}
