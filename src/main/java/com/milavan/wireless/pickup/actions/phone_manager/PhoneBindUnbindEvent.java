/*
 * Handles the DX event for unbinding another account from the main phone. It parses the first
 * event argument into MainPhoneBindOther and reads the self-bound item from the page's bizData.
 * Both go, with the self-bound mobile, to PhoneBindingManager's unbind dialog; failures are
 * recorded without a printed stack trace.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.relation.dto.BindPhoneDTO;
import com.milavan.wireless.relation.dto.BindPhoneItemDTO;
import com.milavan.wireless.relation.dto.MainPhoneBindOther;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

// 解除绑定
public class PhoneBindUnbindEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        // A set $ipChange hook receives the call and its arguments in place of this body.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, dxRuntimeContext});
            return;
        }
        try {
            // objects[0] is converted to its string form and parsed as JSON. The template must
            // therefore pass a JSON string or an object whose toString yields JSON, such as a
            // fastjson JSONObject.
            MainPhoneBindOther mainPhoneBindOther = JSON.parseObject(objects[0].toString(), MainPhoneBindOther.class);
            // Requires bizData with a non-null self_binding. Without one, reading mobile throws
            // NullPointerException, and the catch records it before any dialog appears.
            BindPhoneItemDTO self_binding = JSON.toJavaObject((JSONObject) dxRuntimeContext.getData().get("bizData"), BindPhoneDTO.class).self_binding;
            new PhoneBindingManager().showOtherAccountUnbindDialog(dxRuntimeContext, mainPhoneBindOther, self_binding.mobile);
        } catch (Exception e) {
            MonitorManager.getInstance()
                          .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                                                        "DXRelationBindPhoneUnbindEvent",
                                                        e,
                                                        new HashMap<>());
        }
    }
}
