package com.milavan.wireless.cnkmmads.tools.storage

import com.milavan.wireless.utils.DateUtils

/**
 * Keys of the shared ads code's store that change with the day.
 */
object StorageKeys {
    /** Today's splash show count, the key the Java splash code counts under (SharedPreUtils.TODAY_AD_SHOW_TIME). */
    @JvmStatic
    fun getDailyShowCountKey(): String = "today_ad_show_time_" + DateUtils.getCurrentDateStr()
}
