/*
 * Carries one marketing entry's display data, and is Serializable and an IMTOPDataObject so it can
 * be stored or sent as MTOP data.
 */
package com.milavan.wireless.identity_code.entity

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

/**
 * Every property has a default, so a no-argument constructor exists on the JVM; the two buttons
 * and rewardInfo stay null when absent.
 */
data class MarketBean( // 营销bean
    var iconUrl: String = "", // icon链接
    var content: String = "", // 营销文案
    var leftButton: ButtonContent? = null, // 左button
    var rightButton: ButtonContent? = null, // 右button
    var priority: Int = 0, // 展示优先级
    var utLdArgs: String = "", // 用于埋点
    var afterContent: String = "",
    var tag: String = "",
    var isFromPit555: Boolean = false,
    var pitId: String = "", //坑位ID
    var id: String = "", // 活动ID
    var style: String = "",    //样式
    var rewardInfo: MarketRewardBean? = null //礼品信息，不一定会有
) : Serializable, IMTOPDataObject
