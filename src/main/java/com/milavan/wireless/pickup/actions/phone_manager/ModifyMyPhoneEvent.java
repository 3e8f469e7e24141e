/*
 * Handles the DX event for changing the user's own phone number, behind a confirmation alert.
 * handleEvent passes a Runnable into showModifyPhoneConfirm, and the alert callback runs it only
 * when the shown alert reports the "button_take" key. The Runnable then posts
 * CnmUserInfoService.modifyMobile to the UI thread. buildModifyPhoneAlert supplies the title, the
 * warning that relationships bound to the number will be dissolved, and the three buttons.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.customer.sdk.CnmUserInfoService;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 修改我的手机号
public class ModifyMyPhoneEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, final DXRuntimeContext dxRuntimeContext) {
        // When the static $ipChange hook is set, the call and its arguments go to it instead; this
        // method, the helpers and each anonymous callback below all begin with the same check.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, dxRuntimeContext});
            return;
        }
        try {
            // dxRuntimeContext is final so the nested Runnables can still read its Context when
            // the user confirms, which can be after handleEvent has returned.
            showModifyPhoneConfirm(dxRuntimeContext.getContext(), new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // The SDK call is posted through UIThreadUtil so that it runs on the UI
                    // thread, whichever thread delivers the alert callback.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            CnmUserInfoService.modifyMobile(dxRuntimeContext.getContext());
                        }
                    });
                }
            });
        } catch (Exception e) {
            // The stack trace is printed locally and also reported under this handler's own tag.
            // This keeps its failures distinct from the isolate variant's tag.
            e.printStackTrace();
            MonitorManager.getInstance()
                          .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                                                        "ggRelationModifyMyPhone",
                                                        e,
                                                        new HashMap<>());
        }
    }

    private void showModifyPhoneConfirm(Context context, final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("10a1ab1c", new Object[]{this, context, runnable});
            return;
        }
        // A fresh PhoneManagerAlert is created per confirmation, and nothing about it is kept on
        // this handler.
        PhoneManagerAlert phoneManagerAlert = new PhoneManagerAlert();
        AlertModel alertModel = buildModifyPhoneAlert();
        // The callback receives whether the alert was shown, the chosen button's data and an error
        // message; errorMsg is not used here.
        phoneManagerAlert.showStyledAlert(context, alertModel, new PhoneManagerAlert.AlertShowCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCallback(boolean isSuccessShown, Map<String, Object> map, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("21f658c6", new Object[]{this, new Boolean(isSuccessShown), map, errorMsg});
                    return;
                }
                // Only a successfully shown alert whose result map carries the key "button_take"
                // triggers the action. "button_no_need", "button_close" or a failed show do
                // nothing. When isSuccessShown is true, map must be non-null, because map.get is
                // called on it directly.
                if (isSuccessShown && "button_take".equals(map.get("key"))) {
                    runnable.run();
                }
            }
        });
    }

    private AlertModel buildModifyPhoneAlert() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AlertModel) ipChange.ipc$dispatch("6769e430", new Object[]{this});
        }
        // The buttons are added in display order. First comes a normal "再想想" cancel, then the
        // recommended confirm keyed "button_take", then a title-less close button. Renaming the
        // confirm key here needs the same change in the callback check above.
        AlertModel alertModel = new AlertModel();
        alertModel.alertTitle = "确定修改吗";
        alertModel.alertContent = "修改后该手机号绑定的亲友关系将被解除哦，请谨慎操作";
        alertModel.alertStyle = "style_standard";
        ArrayList arrayList = new ArrayList();
        AlertButtonModel alertButtonModel = new AlertButtonModel();
        alertButtonModel.style = "normal";
        alertButtonModel.title = "再想想";
        alertButtonModel.key = "button_no_need";
        arrayList.add(alertButtonModel);
        AlertButtonModel alertButtonModel2 = new AlertButtonModel();
        alertButtonModel2.style = "recommend";
        alertButtonModel2.title = "确认修改";
        alertButtonModel2.key = "button_take";
        arrayList.add(alertButtonModel2);
        AlertButtonModel alertButtonModel3 = new AlertButtonModel();
        alertButtonModel3.style = "close";
        alertButtonModel3.key = "button_close";
        arrayList.add(alertButtonModel3);
        alertModel.buttons = arrayList;
        return alertModel;
    }
}
