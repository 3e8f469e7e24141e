/*
 * Handles the DinamicX event that asks for the code again. It rebuilds DxInputData from the first
 * event argument, restarts the animation of the card's verify view when that node is found, and
 * then asks GetAuthCodeUtil to send a new code with the last flag set to false. The code is
 * requested again whether or not the verify view exists.
 */
package com.milavan.wireless.pickup.actions;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.widget.dx.DXCNGGVerifyViewWidgetNode;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXGetPickUpCodeReGetAuthEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXGetPickUpCodeReGetAuthEvent";

    @Override // com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager.DXEventListener
    public void handleEvent(DXEvent dXEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.w(this.TAG, "CNDxManager.DXEventListener#ggVerifyConfirm");
            if (objArr != null && objArr.length != 0) {
                MilavanLog.d(this.TAG, "#reGetAuth data size=" + objArr.length);
                Context context = dXRuntimeContext.getContext();
                try {
                    DxInputData.BizDataDTO bizDataDTO = JSON.toJavaObject((JSONObject) objArr[0], DxInputData.BizDataDTO.class);
                    DxInputData dxInputData = new DxInputData();
                    dxInputData.bizData = bizDataDTO;
                    // Looks up the node with user id "verifyView" under this event's widget node.
                    // A missing node, or one of another type, is skipped without error.
                    DXWidgetNode queryWidgetNodeByUserId = dXRuntimeContext.getWidgetNode().queryWidgetNodeByUserId("verifyView");
                    if (queryWidgetNodeByUserId instanceof DXCNGGVerifyViewWidgetNode) {
                        ((DXCNGGVerifyViewWidgetNode) queryWidgetNodeByUserId).requestAnimation();
                        // After requestAnimation the node is marked as needing layout and render,
                        // so it is laid out and drawn again on the next pass.
                        queryWidgetNodeByUserId.setNeedLayout();
                        queryWidgetNodeByUserId.setNeedRender(dXRuntimeContext.getContext());
                    }
                    new GetAuthCodeUtil().sendAuthCode(context, bizDataDTO, dxInputData, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, dXEvent, objArr, dXRuntimeContext});
        }
    }
}
