/*
 * Holds a single string constant, TAG, with no other members or behaviour.
 */
package com.milavan.wireless.homepage.view.widget.bottom.v9

object BottomFloatBanner {

    const val TAG = "BottomFloatBannerV9"
}
