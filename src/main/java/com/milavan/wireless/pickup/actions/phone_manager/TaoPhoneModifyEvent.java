/*
 * Handles the DX event for changing the number bound in the 手淘 account. It binds the page's
 * bizData to BindPhoneDTO and takes the mobile from the first event argument. It then opens
 * PhoneBindingManager's delete-confirm dialog with the flag false, the same call
 * OtherPhoneModifyEvent makes with true.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.relation.dto.BindPhoneDTO;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

// 修改手淘绑定的手机号
public class TaoPhoneModifyEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {

        // When $ipChange is set, the hook handles the call with the same arguments and the body is
        // skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, dxRuntimeContext});
            return;
        }
        try {
            // A bizData value that is not a JSONObject fails this cast and ends in the catch
            // below.
            BindPhoneDTO bindPhoneDTO = JSON.toJavaObject((JSONObject) dxRuntimeContext.getData().get("bizData"), BindPhoneDTO.class);
            // Both arguments are cast to String, so the template must pass at least two strings.
            // Otherwise an exception skips the dialog and is recorded below.
            String mobile = (String) objects[0];
            String secondArg = (String) objects[1];
            // false is the only argument that separates this dialog from the relative's-number
            // flow.
            new PhoneBindingManager().showDeleteConfirmDialog(dxRuntimeContext, bindPhoneDTO, mobile, false);
        } catch (Exception e) {
            e.printStackTrace();
            MonitorManager.getInstance()
                          .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                                                        "DXRelationTaoPhoneModifyEvent",
                                                        e,
                                                        new HashMap<>());
        }
    }

}
