/*
 * Reports whether any widget size is recorded as installed by reading the large, medium and small
 * install flags from SharedPreUtils.
 */
package com.milavan.wireless.widget.util

import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.widget.widgetprovider.constant.WidgetConstant

class WidgetUtil {
    companion object {
        fun hasWidgetInstalled():Boolean{
            return try{
                 // A flag that was never written counts as false through the default argument.
                 val largeInstalled = SharedPreUtils.getInstance().getBooleanStorage(WidgetConstant.LARGE_INSTALL_KEY, false)
                 val mediumInstalled = SharedPreUtils.getInstance().getBooleanStorage(WidgetConstant.MEDIUM_INSTALL_KEY, false)
                 val smallInstalled =
                    SharedPreUtils.getInstance().getBooleanStorage(WidgetConstant.SMALL_INSTALL_KEY, false)
                 largeInstalled or mediumInstalled or smallInstalled
            }catch ( e:Exception ){
                false
            }
        }
    }
}
