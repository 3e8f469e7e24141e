/*
 * Holds the data of a lucky-draw dialog card, which fromJSON fills by mapping a fastjson object
 * onto the bean's properties while keeping the source object. Free-form values sit in materials
 * and are read through getMaterial, using the KEY_NAME_ constants as keys. verifyCardType chooses
 * between the two card-type fields.
 */
package com.milavan.wireless.packagelist.luckydraw.entity

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.taobao.cainiao.service.impl.business.biz.view.BaseGrowthValueDialog.HighlightTextModel
import java.io.Serializable

class LuckyDrawDialogModel : Serializable {
    /**
     * This is assigned in fromJSON after mapping, so it always holds the very input object that
     * fromJSON was given.
     */
    var rawJSONObject: JSONObject? = null
    var cardType: String? = null
    var newCardType: String? = null
    var mailNo: String? = null
    var cpCode: String? = null
    var materials: Map<String, String>? = null
    var cardTopTip: HighlightTextModel? = null
    var cardSubTopTip: HighlightTextModel? = null
    var cardTitle: String? = null
    var instanceId: String? = null
    var ticketNo: String? = null
    var ticketTagImg: String? = null
    var leftBtnText: String? = null//左侧按钮文案，可能为空
    var accsPushExpireTime: String? = null
    var disableFlip: Boolean? = null
    var notifyCollectTicketSwitch: LuckyDrawNotification? = null

    fun getMaterial(key: String): String? {
        // Returns null both when materials is missing and when the key is absent.
        return materials?.get(key)
    }

    /**
     * newCardType wins when it is non-empty: cardType "A" with newCardType "" gives "A", while
     * newCardType "B" gives "B".
     */
    val verifyCardType: String? get() {
        return if (newCardType.isNullOrEmpty()) cardType else newCardType
    }

    companion object {
        const val TAG = "LuckyDrawDialogModel"

        const val KEY_NAME_ACTIVITY_START_TIME = "activityStartTime" // 弹窗展示时间
        const val KEY_NAME_ACTIVITY_END_TIME = "activityEndTime" // 弹窗结束展示时间

        const val KEY_NAME_ACTIVITY_BUTTON_NAME = "activityButtonName" // 按钮文案
        const val KEY_NAME_ACTIVITY_BUTTON_LINK_URL = "activityButtonLinkUrl" // 弹窗点击后跳转
        const val KEY_NAME_ACTIVITY_BUTTON_IMAGE = "activityButtonImage"
        const val KEY_NAME_ACTIVITY_TAG_IMAGE = "activityTagImage"

        /**
         * Returns null for null input or when mapping fails. The failure is logged and not
         * rethrown, so callers only need to check for null.
         */
        fun fromJSON(json: JSONObject?): LuckyDrawDialogModel? {
            var ret: LuckyDrawDialogModel? = null
            if (json != null) {
                try {
                    // The also block runs only when mapping produced an object.
                    ret = json.toJavaObject(LuckyDrawDialogModel::class.java)?.also {
                        it.rawJSONObject = json
                    }
                } catch (e: Throwable) {
                    MilavanLog.e(TAG, "fromJSON error!", e)
                }
            }
            return ret
        }
    }
}
