/*
 * Validates a phone number entered on a relation or own-phone input page and drives the SMS
 * verification flow that follows. handleEvent reads the template's bizData into a PhoneInputDTO,
 * checks the agreement flag and the number's length, then fetches the user's relation list.
 * checkRelationList either stops on a duplicate number, sends an own-number SMS code and shows a
 * code dialog, or sends a relation SMS code and opens the waiting-confirm page. Entered codes go
 * to bindMobile or addUsualMobile; on success the page is finished, and the add path first fetches
 * ad material that may route to a guide page. Most steps record tracking events through
 * notifyInputNext or notifyError, and network failures come back through RelationPhoneListener.
 */
package com.milavan.wireless.pickup.actions.phone_input;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertInputModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.pickup.RelationRouter;
import com.milavan.wireless.pickup.actions.phone_manager.PhoneManagerAlert;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.milavan.wireless.relation.dto.RelationResendDTO;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserMobileBindingResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserRelationInfoList2Response;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserRelationInfoList2ResponseData;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserUsualmobileAddResponse;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.BindPhoneApi;
import unnamed.MobileRelationApi;

/**
 * Registered as a DinamicX event listener; handleEvent is the entry point, and the other instance
 * methods run from it or from the callbacks it sets up.
 */
public class DXRelationPhoneVerifyEvent implements CNDxManager.DXEventListener {
    /**
     * Static hook shared by every instance; when it holds an IpChange, each method below passes
     * its arguments to ipc$dispatch with a method key and returns without running its own body,
     * otherwise the normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Any exception in the synchronous part is recorded to the monitor under the PickUp point and
     * printed, so the event never throws back into the DinamicX runtime; failures inside later
     * asynchronous callbacks are not covered by this catch.
     */
    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, dxRuntimeContext});
            return;
        }
        try {
            // The cast assumes bizData is a fastjson JSONObject; any other type throws
            // ClassCastException, which the catch below records.
            JSONObject bizData = (JSONObject) dxRuntimeContext.getData().get("bizData");
            PhoneInputDTO phoneInputDTO = JSON.toJavaObject(bizData, PhoneInputDTO.class);
            // A null DTO ends the event silently, with no toast and no tracking.
            if (phoneInputDTO == null) {
                return;
            }
            // When the agreement box is unchecked, a toast asks the user to accept the service
            // agreement first, and nothing is submitted or tracked.
            if (!phoneInputDTO.protocol_check) {
                ToastUtil.show(dxRuntimeContext.getContext(), "请先阅读并同意《服务协议》后才可以添加哦～");
                return;
            }
            // Turning null into an empty string lets the length check below treat a missing number
            // as an empty one instead of throwing.
            if (phoneInputDTO.phoneNumber == null) {
                phoneInputDTO.phoneNumber = "";
            }
            // Only the length is checked, not the characters. Worked: "" gives warn "true" and
            // close "false"; "1234567" (7 chars) gives warn "true" and close "true". The flagged
            // DTO is handed to submitPhoneInput and the flow stops here.
            if (phoneInputDTO.phoneNumber.length() != 11) {
                phoneInputDTO.warn = "true";
                phoneInputDTO.close = phoneInputDTO.phoneNumber.length() == 0 ? "false" : "true";
                BindPhoneApi.submitPhoneInput(phoneInputDTO);
                return;
            }
            // The whole accepted DTO is tracked as JSON before the network lookup starts, so the
            // tracking log shows the input even if the lookup later fails.
            notifyInputNext(JSONObject.toJSONString(phoneInputDTO));
            queryRelationList(dxRuntimeContext.getContext(), phoneInputDTO);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "DXRelationPhoneVerifyEvent", e, new HashMap());
            e.printStackTrace();
        }
    }

    private void queryRelationList(final Context context, final PhoneInputDTO phoneInputDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1206fa59", new Object[]{this, context, phoneInputDTO});
            return;
        }
        // Errors are handled by RelationPhoneListener; this callback sees successes only. The list
        // is checked only when the response is the relation-list type with non-null data and
        // result; otherwise "judgeRelation error" is tracked and the flow ends with nothing shown
        // to the user.
        MobileRelationApi.queryRelationInfoList(new RelationPhoneListener(context, new RelationSuccessCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                if ((baseOutDo instanceof MtopMilavanGuoguouserRelationInfoList2Response) && ((MtopMilavanGuoguouserRelationInfoList2Response) baseOutDo).getData() != null && ((MtopMilavanGuoguouserRelationInfoList2Response) baseOutDo).getData().result != null) {
                    checkRelationList(context, phoneInputDTO, ((MtopMilavanGuoguouserRelationInfoList2Response) baseOutDo).getData().result);
                } else {
                    DXRelationPhoneVerifyEvent.notifyInputNext("judgeRelation error");
                }
            }
        }));
    }

    /**
     * Decides the next step from the fetched relations: duplicate number, own-number verification,
     * or relation invitation.
     */
    private void checkRelationList(final Context context, final PhoneInputDTO phoneInputDTO, List<MtopMilavanGuoguouserRelationInfoList2ResponseData.RelationInfo> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("decfb54a", new Object[]{this, context, phoneInputDTO, list});
            return;
        }
        // z marks a match and relationInfo keeps that entry; the loop stops at the first relation
        // whose userMobile equals the entered number exactly. An empty list leaves z false.
        boolean z = false;
        MtopMilavanGuoguouserRelationInfoList2ResponseData.RelationInfo relationInfo = null;
        Iterator<MtopMilavanGuoguouserRelationInfoList2ResponseData.RelationInfo> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                MtopMilavanGuoguouserRelationInfoList2ResponseData.RelationInfo next = it.next();
                if (phoneInputDTO.phoneNumber.equals(next.userMobile)) {
                    relationInfo = next;
                    z = true;
                    break;
                }
            } else {
                break;
            }
        }
        // On a duplicate, relation-add mode only toasts that the relative is already bound; every
        // other mode shows the alert that can open that relation's permission settings.
        if (z) {
            notifyInputNext("repeat_relation_phone");
            if (phoneInputDTO.isRelationAdd()) {
                ToastUtil.show(context, "该亲友已绑定");
                return;
            } else {
                showBoundRelationAlert(context, relationInfo);
                return;
            }
        }
        // Own-number modes are checked first. If the DTO is in none of these modes and not
        // relation-add, nothing happens after the lookup. The code dialog opens only when the send
        // callback gets a non-null response; send failures are toasted by RelationPhoneListener.
        if (phoneInputDTO.isSelfBind() || phoneInputDTO.isSelfAdd() || phoneInputDTO.isSelfModify()) {
            notifyInputNext("sendAuthCode_self");
            sendPhoneAuthCode(context, phoneInputDTO.phoneNumber, phoneInputDTO.input_type, new RelationSuccessCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                    } else if (mtopResponse != null) {
                        DXRelationPhoneVerifyEvent.notifyInputNext("show authCode dialog");
                        showAuthCodeDialog(context, phoneInputDTO.phoneNumber, phoneInputDTO.input_type);
                    }
                }
            });
        } else if (phoneInputDTO.isRelationAdd()) {
            // Relation-add uses a separate SMS request whose success leads to the waiting-confirm
            // page rather than a code dialog.
            notifyInputNext("sendAuthCode_relation");
            sendRelationAuthCode(context, phoneInputDTO.phoneNumber);
        }
    }

    /**
     * Shows the two-button alert from buildBoundRelationAlert. Only a confirmed "button_take"
     * press opens the permission setting page, filled with the matched relation's nick, mobile,
     * remark, id and avatar. z false, a null map, or a missing "key" leave the page as it is.
     */
    private void showBoundRelationAlert(final Context context, final MtopMilavanGuoguouserRelationInfoList2ResponseData.RelationInfo relationInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ec930082", new Object[]{this, context, relationInfo});
        } else {
            new PhoneManagerAlert().showStyledAlert(context, buildBoundRelationAlert(), new PhoneManagerAlert.AlertShowCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCallback(boolean z, Map<String, Object> map, String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("21f658c6", new Object[]{this, new Boolean(z), map, str});
                        return;
                    }
                    if (z) {
                        if (map == null) {
                            return;
                        }
                        if (!map.containsKey("key")) {
                            return;
                        }
                        String str2 = (String) map.get("key");
                        // Only "button_take" gets past this check; "button_no_need" and any
                        // unknown key return.
                        if ("button_no_need".equals(str2) || !"button_take".equals(str2)) {
                            return;
                        }
                        RelationPermissionDTO relationPermissionDTO = new RelationPermissionDTO();
                        relationPermissionDTO.nickName = relationInfo.userNick;
                        relationPermissionDTO.phoneNumber = relationInfo.userMobile;
                        relationPermissionDTO.remark = relationInfo.remark;
                        relationPermissionDTO.relateUserId = relationInfo.userId;
                        relationPermissionDTO.avator = relationInfo.headUrl;
                        RelationRouter.gotoPermissionSettingPage(context, relationPermissionDTO);
                        // The input page is finished only after the route call, and only when the
                        // context is an Activity; any other context leaves the current screen
                        // open.
                        Context context2 = context;
                        if (!(context2 instanceof Activity)) {
                            return;
                        }
                        ((Activity) context2).finish();
                    }
                }
            });
        }
    }

    /**
     * Chooses the SMS request from input_type: self-add uses type 4, and self-modify or self-bind
     * use type 1. Any other value sends nothing, so the callback is never called. Relation-add
     * uses type 5 in sendRelationAuthCode.
     */
    private void sendPhoneAuthCode(Context context, String str, String str2, RelationSuccessCallback relationSuccessCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e977eec5", new Object[]{this, context, str, str2, relationSuccessCallback});
            return;
        }
        RelationPhoneListener relationPhoneListener = new RelationPhoneListener(context, relationSuccessCallback);
        if (PhoneInputDTO.isSelfAdd(str2)) {
            MobileRelationApi.sendSmsVerifyOfType4(str, relationPhoneListener);
        } else if (PhoneInputDTO.isSelfModify(str2) || PhoneInputDTO.isSelfBind(str2)) {
            MobileRelationApi.sendSmsVerifyOfType1(str, relationPhoneListener);
        }
    }

    /**
     * Shows the non-cancelable code-input alert for phone str. The callback has three outcomes: an
     * entered code is verified according to the mode, a resend action sends the SMS again and
     * resets the dialog, and z false is tracked as a failure. The alert is kept in a final local
     * so the resend callback can post to the same dialog.
     */
    private void showAuthCodeDialog(final Context context, final String str, final String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("877413ff", new Object[]{this, context, str, str2});
            return;
        }
        final PhoneManagerAlert phoneManagerAlert = new PhoneManagerAlert();
        phoneManagerAlert.showStyledAlert(context, buildAuthCodeAlert(str), new PhoneManagerAlert.AlertShowCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCallback(boolean z, Map<String, Object> map, String str3) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("21f658c6", new Object[]{this, new Boolean(z), map, str3});
                    return;
                }
                // A false z is only tracked as "authCode cb failure"; no toast is shown and the
                // dialog state is not changed here.
                if (z) {
                    if (map == null) {
                        DXRelationPhoneVerifyEvent.notifyError("authCode data null");
                    } else if (map.containsKey("authCode")) {
                        String str4 = (String) map.get("authCode");
                        // Self-modify and self-bind both verify through bindMobile, and self-add
                        // through addUsualMobile. Any other input_type drops the code without
                        // tracking.
                        if (PhoneInputDTO.isSelfModify(str2) || PhoneInputDTO.isSelfBind(str2)) {
                            DXRelationPhoneVerifyEvent.notifyInputNext("checkSelfModify");
                            checkMobileBinding(context, str, str4);
                        } else if (PhoneInputDTO.isSelfAdd(str2)) {
                            DXRelationPhoneVerifyEvent.notifyInputNext("checkSelfAdd");
                            addUsualMobile(context, str, str4);
                        }
                    } else if (map.containsKey("action") && map.get("action").equals("resend")) {
                        DXRelationPhoneVerifyEvent.notifyInputNext("auth code resend");
                        sendPhoneAuthCode(context, str, str2, new RelationSuccessCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                                    return;
                                }
                                // This event is tracked even when the response is null; only a
                                // non-null response resets the dialog.
                                DXRelationPhoneVerifyEvent.notifyInputNext("auth code resend success");
                                if (mtopResponse != null) {
                                    // The event goes straight to this dialog with key "resend" and
                                    // countDownTime "60", the same 60 seconds the alert was built
                                    // with in buildAuthCodeAlert.
                                    EventMessage eventMessage = new EventMessage("rn_input_dialog");
                                    eventMessage.args = new HashMap<>();
                                    eventMessage.args.put("countDownTime", "60");
                                    eventMessage.args.put("key", "resend");
                                    phoneManagerAlert.onEventMainThread(eventMessage);
                                }
                            }
                        });
                    }
                } else {
                    DXRelationPhoneVerifyEvent.notifyInputNext("authCode cb failure");
                }
            }
        });
    }

    /**
     * Submits phone and code. Only a MobileBindingResponse with data.result true goes on, with z
     * false, so the page closes without the guide. A false result or another response type ends
     * silently, and transport errors are toasted by RelationPhoneListener.
     */
    private void checkMobileBinding(final Context context, final String str, final String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1a39c1e", new Object[]{this, context, str, str2});
            return;
        }
        MobileRelationApi.bindMobile(str, str2, new RelationPhoneListener(context, new RelationSuccessCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                } else if ((baseOutDo instanceof MtopMilavanGuoguouserMobileBindingResponse) && ((MtopMilavanGuoguouserMobileBindingResponse) baseOutDo).getData() != null && ((MtopMilavanGuoguouserMobileBindingResponse) baseOutDo).getData().result) {
                    handleVerifyResult(context, str, false);
                }
            }
        }));
    }

    /**
     * Same shape as checkMobileBinding, but success calls handleVerifyResult with z true, which
     * starts the guide fetch. "checkSelfAdd success" is tracked once that call returns, which is
     * before the asynchronous ad result arrives.
     */
    private void addUsualMobile(final Context context, final String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5bd3243d", new Object[]{this, context, str, str2});
            return;
        }
        MobileRelationApi.addUsualMobile(str, str2, new RelationPhoneListener(context, new RelationSuccessCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                } else if ((baseOutDo instanceof MtopMilavanGuoguouserUsualmobileAddResponse) && ((MtopMilavanGuoguouserUsualmobileAddResponse) baseOutDo).getData() != null && ((MtopMilavanGuoguouserUsualmobileAddResponse) baseOutDo).getData().result) {
                    handleVerifyResult(context, str, true);
                    DXRelationPhoneVerifyEvent.notifyInputNext("checkSelfAdd success");
                }
            }
        }));
    }

    /**
     * Always toasts that verification succeeded. With z true, the guide fetch takes over and
     * finishes the page itself. With z false, the page is finished at once when it is an Activity.
     */
    private void handleVerifyResult(Context context, String str, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d337a9ee", new Object[]{this, context, str, new Boolean(z)});
            return;
        }
        ToastUtil.show(context, "验证成功");
        if (z) {
            fetchAddRelationGuide(context, str);
        } else if (!(context instanceof Activity)) {
        } else {
            ((Activity) context).finish();
        }
    }

    /**
     * Adapts mtop callbacks to RelationSuccessCallback. Both error kinds toast the response's
     * retMsg and track it as relation_error, and a success is passed to the callback unchanged.
     * The context is used only for the toasts.
     */
    public static class RelationPhoneListener implements IRemoteBaseListener {
        public static transient volatile IpChange $ipChange;
        private Context context;
        private RelationSuccessCallback callback;

        public RelationPhoneListener(Context context2, RelationSuccessCallback relationSuccessCallback) {
            this.context = context2;
            this.callback = relationSuccessCallback;
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, obj});
                return;
            }
            ToastUtil.show(this.context, mtopResponse.getRetMsg(), 0);
            // The "" + prefix makes a null retMsg tracked as the text "null" instead of a null
            // value.
            DXRelationPhoneVerifyEvent.notifyError("" + mtopResponse.getRetMsg());
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                return;
            }
            // The callback is not null-checked; each caller in this class passes a newly created
            // one.
            this.callback.onSuccess(i, mtopResponse, baseOutDo, obj);
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                return;
            }
            ToastUtil.show(this.context, mtopResponse.getRetMsg(), 0);
            DXRelationPhoneVerifyEvent.notifyError("" + mtopResponse.getRetMsg());
        }
    }

    /**
     * Requests ad material for a fixed pit and app name while a progress mask covers the page. The
     * page is finished on every outcome, and only when material is found does it first route to
     * the guide page carrying the verified phone.
     */
    public void fetchAddRelationGuide(final Context context, final String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76c3e341", new Object[]{this, context, phone});
            return;
        }
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 1513L;
        adRequest.appName = "GUOGUO";
        showProgressMask5(context);
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
            public void notifyAdUpdate(String str) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("74852206", new Object[]{this, str});
                    return;
                }
                // The mask is hidden first in both callbacks, so it is cleared whichever result
                // arrives.
                hideProgressMask(context);
                if (str == null) {
                    finishActivity(context);
                    return;
                }
                // Only the first parsed material is used. A null string or an empty array finishes
                // the page without showing the guide.
                List parseArray = JSONObject.parseArray(str, MaterialForPhone4Relation.class);
                if (parseArray.size() == 0) {
                    finishActivity(context);
                    return;
                }
                MaterialForPhone4Relation materialForPhone4Relation = (MaterialForPhone4Relation) parseArray.get(0);
                DateToPhone4Relation dateToPhone4Relation = new DateToPhone4Relation();
                // Material copies the display fields only; phone is set right after, and source
                // keeps its "addPhone" default.
                dateToPhone4Relation.convertFromMaterialForPhone4Relation(materialForPhone4Relation);
                dateToPhone4Relation.phone = phone;
                Bundle bundle = new Bundle();
                bundle.putSerializable("input", dateToPhone4Relation);
                // The guide page receives the Serializable payload in the bundle under the key
                // "input".
                Router.from(context).withExtras(bundle).toUri("guoguo://go/phone_add_relation_guide");
                // The exposure is reported with the material's utLdArgs after the route call, just
                // before the input page finishes.
                AdEngine.getInstance().reportAdsShow(materialForPhone4Relation.utLdArgs);
                finishActivity(context);
            }

            @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
            public void onFail(int i, int i2, String str) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(i), new Integer(i2), str});
                    return;
                }
                hideProgressMask(context);
                finishActivity(context);
            }
        });
    }

    /**
     * Finishes the context only when it is an Activity; any other context is a no-op.
     */
    private void finishActivity(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fcfb3c97", new Object[]{this, context});
        } else if (!(context instanceof Activity)) {
        } else {
            ((Activity) context).finish();
        }
    }

    /**
     * Success-only hook; errors are handled before they reach it, either by RelationPhoneListener
     * or by the dedicated listener in sendRelationAuthCode.
     */
    public interface RelationSuccessCallback {
        void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj);
    }

    /**
     * Shape of one ad material item that fastjson fills from the JSON array in
     * fetchAddRelationGuide; the public field names are the keys it maps from, so renaming one
     * stops that value from being filled.
     */
    public static class MaterialForPhone4Relation extends BaseAdsBean implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String Main_button;
        public String Sec_button;
        public String guideContent1;
        public String guideContent2;
        public String guideTitle;
        public String image;
        public String phoneContent;
        public String title;
        /**
         * Used only for the exposure report and not copied into the guide payload.
         */
        public String utLdArgs;

        /**
         * No code here calls this constructor; instances come from parseArray.
         */
        private MaterialForPhone4Relation() {
        }

        /**
         * Always throws InstantReloadException, naming the requested key, its hash and this class;
         * no super call is ever forwarded.
         */
        public static Object ipc$super(MaterialForPhone4Relation materialForPhone4Relation, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/pickup/actions/phone_input/DXRelationPhoneVerifyEvent$MaterialForPhone4Relation"));
        }
    }

    /**
     * Serializable payload for the guide page: the material's display fields plus the verified
     * phone and a fixed source tag.
     */
    public static class DateToPhone4Relation implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String Main_button;
        public String Sec_button;
        public String guideContent1;
        public String guideContent2;
        public String guideTitle;
        public String image;
        public String phone;
        public String phoneContent;
        public String source = "addPhone";
        public String title;

        /**
         * Copies eight display fields from the material; utLdArgs is left out, and phone and
         * source are not touched.
         */
        public void convertFromMaterialForPhone4Relation(MaterialForPhone4Relation materialForPhone4Relation) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("37d2f3e7", new Object[]{this, materialForPhone4Relation});
                return;
            }
            this.image = materialForPhone4Relation.image;
            this.title = materialForPhone4Relation.title;
            this.phoneContent = materialForPhone4Relation.phoneContent;
            this.guideTitle = materialForPhone4Relation.guideTitle;
            this.guideContent1 = materialForPhone4Relation.guideContent1;
            this.guideContent2 = materialForPhone4Relation.guideContent2;
            this.Main_button = materialForPhone4Relation.Main_button;
            this.Sec_button = materialForPhone4Relation.Sec_button;
        }
    }

    /**
     * The mask is shown only on a CubeXActivity; other contexts get no mask.
     */
    private void showProgressMask5(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fda7e836", new Object[]{this, context});
        } else if (context instanceof CubeXActivity) {
            ((CubeXActivity) context).showProgressMask(true);
        }
    }

    /**
     * Mirrors showProgressMask5, so hiding on any other context is a no-op.
     */
    private void hideProgressMask(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe5493d5", new Object[]{this, context});
        } else if (context instanceof CubeXActivity) {
            ((CubeXActivity) context).showProgressMask(false);
        }
    }

    /**
     * The button keys are what the callback in showBoundRelationAlert compares: "button_no_need"
     * is on the normal-styled cancel button and "button_take" on the recommend-styled view button.
     * Changing a key here needs the matching change there. The content says the number is already
     * bound as a relative and must be removed before trying again.
     */
    private AlertModel buildBoundRelationAlert() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AlertModel) ipChange.ipc$dispatch("acf443af", new Object[]{this});
        }
        AlertModel alertModel = new AlertModel();
        alertModel.alertContent = "该手机号检测已绑定亲友关系，请移除后再次尝试";
        alertModel.alertTitle = "已绑定亲友";
        ArrayList<AlertButtonModel> arrayList = new ArrayList<>();
        AlertButtonModel alertButtonModel = new AlertButtonModel();
        alertButtonModel.style = "normal";
        alertButtonModel.title = "取消";
        alertButtonModel.key = "button_no_need";
        arrayList.add(alertButtonModel);
        AlertButtonModel alertButtonModel2 = new AlertButtonModel();
        alertButtonModel2.style = "recommend";
        alertButtonModel2.title = "去查看";
        alertButtonModel2.key = "button_take";
        arrayList.add(alertButtonModel2);
        alertModel.alertStyle = "style_standard";
        alertModel.buttons = arrayList;
        return alertModel;
    }

    /**
     * Builds the code-input alert: the title asks for the SMS code, and the content says a 6-digit
     * code was sent, with the phone on the next line. It uses input style, cannot be cancelled,
     * starts a 60-second countdown with an empty action list, and has one close-styled button
     * keyed "button_close".
     */
    private AlertModel buildAuthCodeAlert(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AlertModel) ipChange.ipc$dispatch("b2003a3c", new Object[]{this, str});
        }
        AlertModel alertModel = new AlertModel();
        alertModel.alertTitle = "请输入短信验证码";
        alertModel.alertContent = "已发送6位验证码到\n" + str;
        alertModel.alertStyle = "style_input";
        alertModel.cancelable = false;
        AlertInputModel alertInputModel = new AlertInputModel();
        alertInputModel.action = new ArrayList<>();
        alertInputModel.countDownTime = 60;
        alertModel.input = alertInputModel;
        ArrayList<AlertButtonModel> arrayList = new ArrayList<>();
        AlertButtonModel alertButtonModel = new AlertButtonModel();
        alertButtonModel.style = "close";
        alertButtonModel.key = "button_close";
        arrayList.add(alertButtonModel);
        alertModel.buttons = arrayList;
        return alertModel;
    }

    /**
     * Records a relation_input_next event whose only parameter is the step message; it is static,
     * so the anonymous callbacks call it through the class name.
     */
    private static void notifyInputNext(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e5d32fe", new Object[]{str});
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("message", str);
        RelationRouter.trackEvent("relation_input_next", hashMap);
    }

    /**
     * Same shape as notifyInputNext but records under relation_error.
     */
    private static void notifyError(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b88ecc3f", new Object[]{str});
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("message", str);
        RelationRouter.trackEvent("relation_error", hashMap);
    }

    /**
     * Sends the type 5 SMS for a relation invitation. Success ignores the response contents and
     * opens the waiting-confirm page. Both error paths toast retMsg and track it here directly,
     * without RelationPhoneListener.
     */
    private void sendRelationAuthCode(final Context context, final String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b08e8520", new Object[]{this, context, str});
        } else {
            MobileRelationApi.sendSmsVerifyOfType5(str, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, obj});
                        return;
                    }
                    ToastUtil.show(context, mtopResponse.getRetMsg());
                    DXRelationPhoneVerifyEvent.notifyError("" + mtopResponse.getRetMsg());
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                    } else {
                        openWaitingConfirmPage(context, str);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object obj) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                        return;
                    }
                    ToastUtil.show(context, mtopResponse.getRetMsg());
                    DXRelationPhoneVerifyEvent.notifyError("" + mtopResponse.getRetMsg());
                }
            });
        }
    }

    /**
     * Fills the waiting-confirm DTO with a default avatar, the invited phone, an empty error and a
     * disabled button, then runs resetDefaultInfo after those fields are set. The page is routed
     * before the input page is finished, and the finish happens only when the context is an
     * Activity.
     */
    private void openWaitingConfirmPage(Context context, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea5926ff", new Object[]{this, context, str});
            return;
        }
        RelationResendDTO relationResendDTO = new RelationResendDTO();
        relationResendDTO.avator = "https://assets.example/wireless/defaultavatar/defaultAvatar.png";
        relationResendDTO.phoneNumber = str;
        relationResendDTO.errorMsg = "";
        relationResendDTO.btnEnable = false;
        relationResendDTO.resetDefaultInfo();
        RelationRouter.gotoWaitingConfirmPage(context, relationResendDTO);
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).finish();
    }
}
