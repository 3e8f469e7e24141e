/*
 * Handles the DX event for changing one bound phone number behind a confirm alert, whose warning
 * says packages for the number will no longer be visible. After confirmation, the Runnable
 * converts the event's first argument into a BindPhoneItemDTO and branches on editTarget. "GUOGUO"
 * opens the relation phone input page with that number; any other value posts the account SDK's
 * mobile-modify call to the UI thread. Both branches are then tracked with the editTarget value.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.customer.sdk.CnmUserInfoService;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.pickup.RelationRouter;
import com.milavan.wireless.relation.dto.BindPhoneItemDTO;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 修改我的手机号
public class ModifyMyPhoneIsolateEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, final Object[] args, final DXRuntimeContext dxRuntimeContext) {

        // A set $ipChange hook takes over the whole call with the same arguments, and the local
        // body is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, args, dxRuntimeContext});
            return;
        }
        try {
            // args and dxRuntimeContext are final so the confirm Runnable can still read the
            // clicked item and the Context once the user answers.
            showModifyPhoneConfirm(dxRuntimeContext.getContext(), new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // Serialising args[0] to JSON text and parsing it back binds whatever
                    // structure the template passed onto BindPhoneItemDTO by field name. An empty
                    // args array throws here, after the alert has already been confirmed.
                    BindPhoneItemDTO bindPhoneItemDTO = JSONObject.parseObject(JSONObject.toJSONString(args[0]), BindPhoneItemDTO.class);
                    // editTarget selects the flow. "GUOGUO" edits through the relation input page,
                    // and any other value, including a missing one, goes to the account SDK.
                    if (StringUtil.equals(bindPhoneItemDTO.editTarget, "GUOGUO")) {
                        PhoneInputDTO phoneInputDTO = new PhoneInputDTO();
                        phoneInputDTO.phoneNumber = bindPhoneItemDTO.mobile;
                        // Input type "2" with close "true" marks this edit entry, unlike the add
                        // flow, which sends "0" or "1" with close "false". phoneNumber carries the
                        // current mobile into the page.
                        phoneInputDTO.close     = "true";
                        phoneInputDTO.input_type = "2";
                        phoneInputDTO.warn       = "false";
                        RelationRouter.gotoRelationPhoneInputPage(dxRuntimeContext.getContext(), phoneInputDTO, true);
                    } else {
                        // Only the SDK branch is posted to the UI thread. The GUOGUO branch opens
                        // its page directly from whichever thread runs the confirm Runnable.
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
                    // Tracked once per confirmed edit in both branches, tagged with the raw
                    // editTarget value. In the SDK branch this happens as soon as the call is
                    // posted, before it runs.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("editTarget", bindPhoneItemDTO.editTarget);
                    RelationRouter.trackEvent("phone_manager_phone_modify", map);
                }
            });
        } catch (Exception e) {
            // Recorded under a tag distinct from ModifyMyPhoneEvent's, so the two handlers'
            // failures stay separate in monitoring.
            e.printStackTrace();
            MonitorManager.getInstance()
                    .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                            "DXRelationModifyMyPhoneEventIsolate",
                            e,
                            new HashMap<String, Object>());
        }
    }

    private void showModifyPhoneConfirm(Context context, final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("10a1ab1c", new Object[]{this, context, runnable});
            return;
        }
        PhoneManagerAlert phoneManagerAlert = new PhoneManagerAlert();
        AlertModel alertModel = buildModifyPhoneAlert();
        phoneManagerAlert.showStyledAlert(context, alertModel, new PhoneManagerAlert.AlertShowCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCallback(boolean isSuccessShown, Map<String, Object> map, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("21f658c6", new Object[]{this, new Boolean(isSuccessShown), map, errorMsg});
                    return;
                }
                // A null map or a missing key counts as not confirmed. The key is compared by its
                // toString form, so only a value reading "button_take" runs the action;
                // "button_no_need" and "button_close" fall through.
                if (isSuccessShown && (map != null && map.get("key") != null && StringUtil.equals("button_take", map.get("key").toString()))) {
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
        // Same three-button layout and keys as the plain modify alert; only alertContent differs.
        // The confirm button's key must stay "button_take" to match the callback check above.
        AlertModel alertModel = new AlertModel();
        alertModel.alertTitle = "确定修改吗";
        alertModel.alertContent = "修改后将无法查看到该手机号的包裹哦，请谨慎操作";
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
