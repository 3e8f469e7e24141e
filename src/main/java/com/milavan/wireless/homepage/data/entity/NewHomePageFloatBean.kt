/*
 * Describes a home-page floating entry: an icon, feedback text, the action to run on tap, a type,
 * optional animation info and a link. It extends BaseAdsBean and is Serializable and an
 * IMTOPDataObject.
 */
package com.milavan.wireless.homepage.data.entity

import android.annotation.SuppressLint
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import java.io.Serializable
import mtopsdk.mtop.domain.IMTOPDataObject

@SuppressLint("ParcelCreator")
data class NewHomePageFloatBean(
        /**
         * 图片地址
         */
        var feedbackIcon: String?,
        /**
         * 反馈人的评价
         */
        var feedbackText: String?,
        /**
         * 触发的点击action，跳转到哪
         */
        var feedbackAction: String?,

        var type: String?,

        var lottieInfo: LotteInfo?,

        val link: String?
) : BaseAdsBean(), Serializable, IMTOPDataObject
