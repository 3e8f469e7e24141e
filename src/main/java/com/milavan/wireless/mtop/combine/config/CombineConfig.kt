package com.milavan.wireless.mtop.combine.config

import android.text.TextUtils
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper
import com.milavan.wireless.utils.AppUtils

object CombineConfig : BaseCombineConfig() {

    private const val GROUP_NAME = "mtop_opt_group"
    private const val TAG = "combine2.CombineConfig"

    override fun getLogTag(): String {
        return TAG
    }

    override fun getGroupName(): String {
        return GROUP_NAME
    }

    override fun getApiList(): MutableList<String?> {
        // Release builds only ever use the loaded list and get no test APIs.
        if (!AppUtils.isDebug()) {
            return getLoadedApiList()
        }
        // if combine api list has been loaded, just return.
        if (getLoadedApiList().isNotEmpty()) {
            return getLoadedApiList()
        }
        // debug only: append test apis from the orange config.
        val testApiStr = OrangeConfigCacheHelper
            .getInstance()
            .getConfig(getGroupName(), "apiListForTest", "")
        if (TextUtils.isEmpty(testApiStr)) {
            return getLoadedApiList()
        }
        // test apis are comma-separated api names
        val testApis = testApiStr.split(",")
        for (apiName in testApis) {
            getLoadedApiList().add(apiName)
        }

        return getLoadedApiList()
    }
}
