/*
 * Handles the DX event for adding the user's own phone number. It reads the page's bizData to see
 * whether a self-bound number already exists and turns the answer into input type "1" or "0". That
 * type is sent in a tracking event and then used to open the relation phone input page. Any
 * exception on the way is reported to MonitorManager rather than reaching the DX runtime.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.RelationRouter;
import com.milavan.wireless.relation.dto.BindPhoneDTO;
import com.milavan.wireless.relation.dto.BindPhoneItemDTO;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

// 添加我的手机号
public class AddMyPhoneEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {

        // When the static $ipChange hook is set, the call is handed to it with the same arguments
        // and the body below is skipped; every method in this class starts this way.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, dxRuntimeContext});
            return;
        }
        try {
            // 跳转添加页面
            String str;
            // "1" means bizData holds a self-binding item, "0" means it has none or bizData is
            // absent. The same value goes into both the tracking map and the input DTO.
            if (getSelfBindingItem(dxRuntimeContext) != null) {
                str = "1";
            } else {
                str = "0";
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("inputType", str);
            RelationRouter.trackEvent("phone_manager_phone_add", map);
            PhoneInputDTO input = new PhoneInputDTO();
            // close and warn are passed as the strings "false", not as booleans.
            input.close = "false";
            input.input_type = str;
            input.warn = "false";
            RelationRouter.gotoRelationPhoneInputPage(dxRuntimeContext.getContext(), input, true);
        } catch (Exception e) {
            // Failures such as a non-JSONObject bizData are recorded under the PickUp point with
            // an empty extras map.
            MonitorManager.getInstance()
                    .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                            "DXRelationMyPhoneAddEvent",
                            e,
                            new HashMap<>());
        }
    }

    private BindPhoneItemDTO getSelfBindingItem(DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BindPhoneItemDTO) ipChange.ipc$dispatch("2671e74e", new Object[]{this, dxRuntimeContext});
        }
        // Returns null when the runtime data has no bizData. A bizData value that is not a
        // JSONObject throws ClassCastException to the caller.
        JSONObject jSONObject = (JSONObject) dxRuntimeContext.getData().get("bizData");
        if (jSONObject != null) {
            // The whole bizData object is bound to BindPhoneDTO only to read self_binding, which
            // is null when that field is missing.
            return JSON.toJavaObject(jSONObject, BindPhoneDTO.class).self_binding;
        }
        return null;
    }
}
