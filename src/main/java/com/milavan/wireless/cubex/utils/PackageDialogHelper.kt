/*
 * Builds and fires a bottom-sheet popup action for the pickup-package scene, with package data
 * either passed in by the caller or read back from per-user shared preferences. showBottomSheet
 * falls back to getStoredPackageInfo when it gets no JSON string, and that lookup is gated by
 * isEnable, a remote switch read from the "common" config group. The popup layout settings and the
 * input are serialized to JSON strings and handed to a named component action.
 */
package com.milavan.wireless.cubex.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.SharedPreUtils

object PackageDialogHelper {

    const val SP_KEY = "package_for_ding"
    const val ORANGE_KEY = "station_dialog_enable"
    const val PACKAGE_INFO_LIST_KEY = "packageInfoList"
    const val STATION_ARRIVAL_SP_NAME = "my_station_arrival"
    const val SCENE_NAME = "pegasus_2602528"



    /**
     * 获取存储的包裹信息数据
     * @return package info
     * */
    fun getStoredPackageInfo(): String {
        // When the switch is off, an empty string comes back, so showBottomSheet then sends an
        // empty package list.
        if (!isEnable()) {
            return ""
        }
        val sharedPreUtils = SharedPreUtils.getInstanceV2(STATION_ARRIVAL_SP_NAME)
        // The key is scoped per user: the current user id, an underscore, then SP_KEY.
        return sharedPreUtils.getStringStorage(RuntimeUtils.getInstance().userId + "_" + SP_KEY)
    }

    /**
     * 是否打开包裹弹窗
     * */
    fun isEnable(): Boolean {
        val stationDialogEnable = OrangeConfigManager.getInstance().getConfig("common", ORANGE_KEY, "true")
        // Only the exact string "true" enables the popup; any other value, including null,
        // disables it.
        return TextUtils.equals("true", stationDialogEnable)
    }

    /**
     * 显示底部弹窗
     * @param iPickUpPopupWindowType 弹窗页面
     * @param packageInfoListJsonStr 包裹信息
     */
    fun showBottomSheet(
        iPickUpPopupWindowType: Int,
        packageInfoListJsonStr: String?
    ) {
        val config = JSONObject()
        config["maxHeightPercent"] = "0.46"
        config["topLeftRadiusNp"] = "12"
        config["topRightRadiusNp"] = "12"
        //bottomSheet弹窗点击空白处不关闭弹窗
        config["canceledOnTouchOutside"] = false
        val input = JSONObject()
        input["popupType"] = iPickUpPopupWindowType

        // TextUtils.isEmpty covers both null and "", so either one falls back to the stored data.
        if (TextUtils.isEmpty(packageInfoListJsonStr)) {
            val packageInfoList = getStoredPackageInfo()
            input["packageInfoListJsonStr"] = packageInfoList
        } else {
            input["packageInfoListJsonStr"] = packageInfoListJsonStr
        }

        val action = ComponentAction.Companion.obtainBuilder("CubeXJSBottomSheetComponent")
            .setActionName("showBottom")
            .addParam("sceneName", SCENE_NAME)
            .addParam("input", input.toString())
            .addParam("config", config.toString())
            .build()
        // build() may return null, in which case nothing is shown.
        action?.doAction()
    }
}
