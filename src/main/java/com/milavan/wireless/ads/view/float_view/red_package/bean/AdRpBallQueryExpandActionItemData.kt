package com.milavan.wireless.ads.view.float_view.red_package.bean

import com.milavan.wireless.ads.utils.AdsInfoUtils

/**
 * One tip shown for an expansion action; action is the action it was picked for.
 */
class AdRpBallQueryExpandActionItemData {
    @JvmField var title: String? = null
    @JvmField var icon: String? = null
    @JvmField var action: AdsInfoUtils.ExpandTextAction? = null
}
