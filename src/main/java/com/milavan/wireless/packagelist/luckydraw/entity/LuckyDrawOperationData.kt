package com.milavan.wireless.packagelist.luckydraw.entity

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

/**
 * One entry of the lucky-draw operation pit (1524): which entry it is (module) and whether it is on.
 */
class LuckyDrawOperationData : BaseAdsBean() {
    var module: String? = null
    var isEnable: Boolean? = null
}
