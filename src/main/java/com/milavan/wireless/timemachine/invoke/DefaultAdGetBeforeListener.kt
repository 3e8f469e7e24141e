package com.milavan.wireless.timemachine.invoke

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest

/**
 * Adds the options saved for the request's pit (AdsGreyEvnUtil.putPidOption) to its condition
 * JSON, so the pit is asked for in the grey environment.
 */
class DefaultAdGetBeforeListener : GreyEvnAdGetBeforeListener {

    override fun onBefore(request: AdRequest) {
        val options = AdsGreyEvnUtil.getPidOptionMap()[request.pit.toString()] ?: return
        if (options.isEmpty()) {
            return
        }
        val condition = if (TextUtils.isEmpty(request.condition)) JSONObject() else JSON.parseObject(request.condition)
        for ((key, value) in options) {
            if (key != "pid") {
                condition[key] = value
            }
        }
        request.condition = condition.toJSONString()
    }
}
