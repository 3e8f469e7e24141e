/*
 * Handles the DX event for changing a relative's phone number. It binds the page's bizData to a
 * BindPhoneDTO and takes the mobile from the first event argument. Both are handed to
 * PhoneBindingManager's delete-confirm dialog with the flag true, the same call
 * TaoPhoneModifyEvent makes with false.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.relation.dto.BindPhoneDTO;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

// 修改亲友的手机号
public class OtherPhoneModifyEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;
    private IGuoguoDialog guoguoDialog;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        // With $ipChange set, the hook receives this call and its arguments and the body is
        // skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, dxRuntimeContext});
            return;
        }
        try {
            // bizData must be a JSONObject, or the cast throws ClassCastException into the catch
            // below.
            BindPhoneDTO bindPhoneDTO = JSON.toJavaObject((JSONObject) dxRuntimeContext.getData().get("bizData"), BindPhoneDTO.class);
            // The template must pass at least two String arguments, the first being the mobile to
            // act on. A shorter array or a non-String entry throws before any dialog is shown.
            String mobile = (String) objects[0];
            String secondArg = (String) objects[1];
            // The trailing true is the only difference from TaoPhoneModifyEvent's identical call.
            new PhoneBindingManager().showDeleteConfirmDialog(dxRuntimeContext, bindPhoneDTO, mobile, true);
        } catch (Exception e) {
            e.printStackTrace();
            MonitorManager.getInstance()
                          .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                                                        "DXRelationOtherPhoneModifyEvent",
                                                        e,
                                                        new HashMap<>());
        }
    }

}
