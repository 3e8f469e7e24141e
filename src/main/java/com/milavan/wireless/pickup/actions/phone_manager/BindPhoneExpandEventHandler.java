/*
 * Toggles the expanded state of a bound-phone record from a DinamicX event and sends the changed
 * record on. It reads "bizData" from the runtime context's data and converts it to BindPhoneDTO.
 * It flips expand, passes the record to BindPhoneApi.updateBindPhone, and records any exception
 * with ExceptionMonitor instead of throwing it.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.ExceptionMonitor;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.relation.dto.BindPhoneDTO;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

import unnamed.BindPhoneApi;

public class BindPhoneExpandEventHandler implements CNDxManager.DXEventListener {
    /**
     * When this static hook is set, handleEvent passes its arguments to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager.DXEventListener
    public void handleEvent(DXEvent event, Object[] eventArgs, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, eventArgs, runtimeContext});
            return;
        }
        try {
            BindPhoneDTO bindPhoneDTO = JSON.toJavaObject((JSONObject) runtimeContext.getData().get("bizData"), BindPhoneDTO.class);
            // Only "true" and "false" are swapped; null or any other string stays as it is and is
            // still sent to updateBindPhone.
            if ("true".equals(bindPhoneDTO.expand)) {
                bindPhoneDTO.expand = "false";
            } else if ("false".equals(bindPhoneDTO.expand)) {
                bindPhoneDTO.expand = "true";
            }
            BindPhoneApi.updateBindPhone(bindPhoneDTO);
        } catch (Exception e) {
            ExceptionMonitor.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "DXRelationBindPhoneExpandEvent", e, new HashMap());
        }
    }
}
