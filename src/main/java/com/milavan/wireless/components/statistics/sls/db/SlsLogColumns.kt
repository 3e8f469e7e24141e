/*
 * Names the sls_log table and its time and content columns, which SlsLogSql uses to build the
 * schema.
 */
package com.milavan.wireless.components.statistics.sls.db

import android.provider.BaseColumns

object SlsLogColumns : BaseColumns {

    const val TABLE_NAME = "sls_log"
    const val TIME = "time"
    const val CONTENT = "content"
}
