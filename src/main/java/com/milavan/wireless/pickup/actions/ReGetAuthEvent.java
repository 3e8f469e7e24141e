/*
 * Handles a request to resend the verification code. The first event argument becomes a BizDataDTO
 * wrapped in a new DxInputData. The AuthInputNode obtained for "verifyView" is reset so that code
 * entry starts over. GetAuthCodeUtil.sendAuthCode is then called with false, whereas
 * GetPickUpCodeEvent passes true after a phone-digit match. Exceptions are recorded with the
 * monitor under "sendSms".
 */
package com.milavan.wireless.pickup.actions;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.widget.dx.AuthInputNode;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.HashMap;

public class ReGetAuthEvent implements CNDxManager.DXEventListener {

    private String TAG = "DXGetPickUpCodeReGetAuthEvent";

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggVerifyConfirm");

        if (objects == null || objects.length == 0){
            return;
        }

        MilavanLog.d(TAG, "#reGetAuth data size=" + objects.length);

        Context context = dxRuntimeContext.getContext();

        try {
            DxInputData.BizDataDTO dto = JSON.toJavaObject((JSONObject) objects[0], DxInputData.BizDataDTO.class);
            DxInputData data = new DxInputData();
            data.bizData = dto;
            DXWidgetNode widgetNode = dxRuntimeContext.aMR().LK("verifyView");
            // The reset steps run only when the node returned is an AuthInputNode; for any other
            // node, or none, the code is still resent. resetFirstRender is called before the two
            // following node calls.
            if (widgetNode instanceof AuthInputNode) {
                ((AuthInputNode) widgetNode).resetFirstRender();
                widgetNode.bvz();
                widgetNode.hM(dxRuntimeContext.getContext());
            }
            GetAuthCodeUtil getAuthCodeUtil = new GetAuthCodeUtil();
            getAuthCodeUtil.sendAuthCode(context, dto, data, false);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "sendSms", e, new HashMap<String, String>());
            e.printStackTrace();
        }
    }
}
