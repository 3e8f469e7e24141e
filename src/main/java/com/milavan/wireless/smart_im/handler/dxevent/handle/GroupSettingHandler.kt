/*
 * Turns a DinamicX setting event into a typed GroupSettingInfo and hands it to GroupSettingUpdater
 * along with the runtime context and the event params.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.biz.dto.setting.GroupSettingInfo
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext

object GroupSettingHandler : IActionHandler {
    override fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext) {
        val groupSettingInfo = args[1]
        // Only a fastjson JSONObject in the second argument slot is acted on; anything else is
        // ignored. The object is serialized to a string and parsed back so that its fields bind
        // onto GroupSettingInfo.
        if (groupSettingInfo is JSONObject) {
            val groupSetting = JSONObject.parseObject(
                JSONObject.toJSONString(args[1]),
                GroupSettingInfo::class.java
            )
            GroupSettingUpdater.update(runtimeContext.context, eventParams, groupSetting, 1)
        }
    }
}
