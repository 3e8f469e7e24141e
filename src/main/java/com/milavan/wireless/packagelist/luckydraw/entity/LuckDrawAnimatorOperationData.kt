package com.milavan.wireless.packagelist.luckydraw.entity

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

/**
 * The lucky-draw entrance animation pit (1525): whether it shows, its texts and how many days pass
 * before it shows again.
 */
class LuckDrawAnimatorOperationData : BaseAdsBean() {
    var isShowAnimator: Boolean? = null
    var animatorTitle: String? = null
    var animatorSubtitle: String? = null
    var animatorSubtitleHighlight: String? = null
    var animatorDaysFatigue: Int? = null
}
