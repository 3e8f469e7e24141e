/*
 * Decides which A/B test groups the user belongs to for the pickup share dialog and reports
 * tracking events tagged with those groups. The groups come from a stored JSON object that
 * loadAbInfo parses into two flags. queryFlowBucket loads that object on its first call and then
 * copies the flow flag into flowBucket. queryHideBucket copies the hide flag into hideBucket
 * without loading, so it depends on an earlier queryFlowBucket or loadAbInfo call. The tracking
 * methods read these copies, so their values are only meaningful after the queries have run.
 */
package com.milavan.wireless.replacetake.campus.channel

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.CampusReplaceTakeTrackParams
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager
import com.milavan.wireless.replacetake.dto.ReplaceTakeDialogInfo
import com.milavan.wireless.utils.StringUtil
import unnamed.StatisticsTracker

/**
 * 驿站取件弹窗分享人群ab实验
 * 快递码人群ab实验
 */
object PickupAbTestManager {

    /**
     * 新流程人群 old：分享文件流程人群 new:分享好友人群
     */
    private const val OLD_BUCKET = "old"
    private const val NEW_BUCKET = "new"

    /**
     *show 快递码显示，hidden：快递码隐藏
     */
    private const val SHOW_VALUE = "show"
    private const val HIDDEN_VALUE = "hidden"


    /**
     * 0：不是，1：是
     */
    private const val STATE_OFF = 0
    private const val STATE_ON = 1
    /**
     * Initial value of all four flags. Because it differs from STATE_ON, isFlowBucketNew and
     * isHideBucketHidden return false until the matching query has run.
     */
    private const val STATE_UNKNOWN = -1

    private const val JS_PACKAGE_LIST_KEY = "js_package_list"
    private const val SHARE_AB_INFO_KEY = "shareAbInfo"
    private const val PICKUP_FLOW_BUCKET_KEY = "pickupFlowBucket"
    private const val PICKUP_CODE_BUCKET_KEY = "pickupCodeBucket"

    /**
     * 是否使用新流程
     *
     */
    private var flowBucket = STATE_UNKNOWN


    /**
     * 是否隐藏取件码
     *
     */
    private var hideBucket = STATE_UNKNOWN

    private const val FLOW_SELECT_PAGE_NAME = "FLOW_SELECT"
    private const val PICK_CODE_SELECT_PAGE_NAME = "PICK_CODE_SELECT"


    /**
     * Holds the value parsed by loadAbInfo. flowBucket is the copy that the tracking methods read.
     */
    @Volatile
    private var flowBucketNew = STATE_UNKNOWN

    @Volatile
    private var hideBucketHidden = STATE_UNKNOWN

    private var isInit = false

    /**
     * 分享分share_file流程弹窗人群（A组：分享文件流程  B组：分享好友流程）,通过js包获取
     */
    @Synchronized
    fun queryFlowBucket(callBack: Function1<Boolean, Unit>) {
        // Parsing runs only on the first query. Later calls reuse the cached flowBucketNew, even
        // if the stored JSON has changed since then.
        if (!isInit) {
            loadAbInfo()
        }
        flowBucket = flowBucketNew
        callBack.invoke(flowBucket == STATE_ON)
    }

    fun isFlowBucketNew(): Boolean {
        return flowBucket == STATE_ON
    }

    fun isHideBucketHidden(): Boolean {
        return hideBucket == STATE_ON
    }

    fun loadAbInfo() {
        // Reads the shareAbInfo entry stored under js_package_list. An empty or missing value
        // leaves both strings empty.
        val json = CNWXFeaturesModuleUtil.loadStorage(MilavanApplication.getInstance(), JS_PACKAGE_LIST_KEY, SHARE_AB_INFO_KEY)
        var flowBucketStr = ""
        var hideBucketHiddenStr = ""
        if (!TextUtils.isEmpty(json)) {
            val shareAbInfo = JSONObject.parseObject(json)
            if (shareAbInfo.containsKey(PICKUP_FLOW_BUCKET_KEY)) {
                flowBucketStr = shareAbInfo.getString(PICKUP_FLOW_BUCKET_KEY)
            }
            if (shareAbInfo.containsKey(PICKUP_CODE_BUCKET_KEY)) {
                hideBucketHiddenStr = shareAbInfo.getString(PICKUP_CODE_BUCKET_KEY)
            }
        }

        // An empty JSON value, a missing key or any other string gives STATE_OFF, never
        // STATE_UNKNOWN. For example, {"pickupFlowBucket":"new"} gives flowBucketNew=1 and
        // hideBucketHidden=0.
        flowBucketNew = if (StringUtil.equals(flowBucketStr, NEW_BUCKET)) STATE_ON else STATE_OFF
        hideBucketHidden = if (StringUtil.equals(hideBucketHiddenStr, HIDDEN_VALUE)) STATE_ON else STATE_OFF
        isInit = true
    }


    /**
     * 隐藏快递码人群（展示快递码，隐藏快递码），通过js包获取
     */
    @Synchronized
    fun queryHideBucket(callBack: Function1<Boolean, Unit>) {
        // loadAbInfo is not called here. If nothing has loaded the data yet, hideBucketHidden is
        // still -1 and the callback receives false.
        hideBucket = hideBucketHidden
        callBack.invoke(hideBucket == STATE_ON)
    }

    /**
     * 弹窗曝光埋点
     */
    fun trackDialogFloatShow(info: ReplaceTakeDialogInfo) {
        val trackData = mutableMapOf<String, String>()
        // An off or unknown flow group is both reported as "1".
        trackData["abtest"] = if (flowBucket == STATE_ON) "2" else "1"
        trackData["floatType"] = if (info.isOnTheWayPackage) "2" else "1"

        val takeDialogInfoType = CampusReplaceTakeDialogManager.getInstance().getRelationType()
        trackData["type"] = takeDialogInfoType.toString()

        StatisticsTracker.trackEvent(getCurrentPageName(), "takeover_pkg_share_float_show", trackData)
    }

    /**
     * 分享渠道埋点
     */
    fun trackShareChannel(shareChannel: ShareChannel, isHideBucket: Boolean, isOnTheWayPackage: Boolean) {
        //埋点统计
        val trackData = mutableMapOf<String, String>()
        var actionName: String? = "takeover_pkg_share_action"
        val key = "sharetype"

        var value = 0

        when {
            isHideBucket -> {
                value = 1
                // This reads hideBucketHidden, not the hideBucket copy. It therefore reflects the
                // last load even if queryHideBucket has not run.
                trackData["hidetest"] = if (hideBucketHidden == STATE_ON) "1" else "2"

            }
            shareChannel == ShareChannel.WE_CHAT -> {
                value = 5
            }
            shareChannel == ShareChannel.QQ -> {
                value = 3
            }
            shareChannel == ShareChannel.PIC_SAV -> {
                value = 2
            }
        }

        trackData["floatType"] = if (isOnTheWayPackage) "2" else "1"
        if (value > 0) {
            trackData[key] = value.toString()
            StatisticsTracker.trackEvent(getCurrentPageName(), actionName, trackData)
        }
    }

    /**
     * 流程选择曝光埋点
     */
    fun trackSharePackageAction(isOnTheWayPackage: Boolean) {
        // Fires only for the new flow group and always reports sharetype 6.
        if (flowBucket == STATE_ON) {
            val trackActionData = mutableMapOf<String, String>()

            trackActionData["sharetype"] = "6"
            trackActionData["floatType"] = if (isOnTheWayPackage) "2" else "1"
            StatisticsTracker.trackEvent(getCurrentPageName(), "takeover_pkg_share_action", trackActionData)
        }
    }

    private fun getCurrentPageName(): String {
        val pageName = CampusReplaceTakeTrackParams.getPageName()
        // Used as the page name when the tracking params have none set.
        return pageName ?: "Page_UnInit"
    }
}
