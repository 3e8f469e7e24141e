package com.milavan.wireless.packagelist.view.adapter.anchor

import com.milavan.commonlibrary.utils.DeviceUtils

class PackageAnchorVersion {
    companion object {
        /**
         * Read on every call, so each caller sees the current flag.
         */
        fun isNewStyle(): Boolean {
            return DeviceUtils.isNewStyleEnabled()
        }

        /** The newer anchor rows (fy25 layouts) go with the new style. */
        fun isNewVersion(): Boolean = isNewStyle()
    }
}
