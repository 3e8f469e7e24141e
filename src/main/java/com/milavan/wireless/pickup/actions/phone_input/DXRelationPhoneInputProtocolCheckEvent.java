package com.milavan.wireless.pickup.actions.phone_input;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

import unnamed.BindPhoneApi;

/**
 * The agreement check box under the phone input: each tap turns the agreement on or off and
 * hands the input back to the page.
 */
public class DXRelationPhoneInputProtocolCheckEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        try {
            JSONObject bizData = (JSONObject) dxRuntimeContext.getData().get("bizData");
            PhoneInputDTO phoneInputDTO = JSON.toJavaObject(bizData, PhoneInputDTO.class);
            if (phoneInputDTO == null) {
                return;
            }
            phoneInputDTO.protocol_check = !phoneInputDTO.protocol_check;
            BindPhoneApi.updatePhoneInput(phoneInputDTO);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "DXRelationPhoneInputProtocolCheckEvent", e, new HashMap());
        }
    }
}
