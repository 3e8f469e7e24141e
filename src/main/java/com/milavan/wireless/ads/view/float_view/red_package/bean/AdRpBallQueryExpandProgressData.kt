package com.milavan.wireless.ads.view.float_view.red_package.bean


/**
 * The expansion progress of the red-package reward: a ratio from 0 to 1 (-1 while unknown), the
 * progress of each metric, and the tips to show for each action.
 */
class AdRpBallQueryExpandProgressData(var expandRatio: Float = -1f) {
    var expandProgressDetails: List<ExpandProgressDetail>? = null
    var expandTipsInfo: ExpandTipsInfo? = null

    val reachExpand: Boolean
        get() = expandRatio == 1f

    class ExpandProgressDetail {
        var metricType: String? = null
        var completionRate: Float = 0f
    }

    class ExpandTipsInfo {
        var LOAD_MORE: List<AdRpBallQueryExpandActionItemData>? = null
        var CPC_CLICK_IN: List<AdRpBallQueryExpandActionItemData>? = null
        var CPC_CLICK_OUT: List<AdRpBallQueryExpandActionItemData>? = null
        var CPM_CLICK_IN: List<AdRpBallQueryExpandActionItemData>? = null
        var CPM_CLICK_OUT: List<AdRpBallQueryExpandActionItemData>? = null
    }
}
