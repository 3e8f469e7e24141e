/*
 * Runs the two phone-unbinding flows of a binding-management page, both started from a DinamicX
 * runtime context. showDeleteConfirmDialog finds the chosen number in the DTO list for its
 * platform and asks for confirmation. It then either deletes a usual mobile or submits a
 * self-setting change, with the activity's progress mask covering the request until a callback
 * hides it. showOtherAccountUnbindDialog instead requests an SMS code for another account and
 * opens a code-input alert, whose callback either resends the code or submits it and closes the
 * alert on success. Successful requests refresh the current fragment; the dialog field holds the
 * last built confirmation dialog so its button listeners can dismiss it.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertInputModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.utils.CubeXActivityRefreshHelper;
import com.milavan.wireless.pickup.actions.phone_input.DXRelationPhoneVerifyEvent;
import com.milavan.wireless.relation.dto.BindPhoneDTO;
import com.milavan.wireless.relation.dto.BindPhoneItemDTO;
import com.milavan.wireless.relation.dto.MainPhoneBindOther;
import com.milavan.wireless.relation.response.MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserMobileSelfsettingResponse;
import com.milavan.wireless.relation.response.MtopMilavanGuoguouserUsualmobileDelResponse;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.MobileRelationApi;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class PhoneBindingManager {
    
    /**
     * The last confirmation dialog built by either show method; each call replaces it, and the
     * button listeners read it when clicked, so they dismiss whichever dialog was built most
     * recently.
     */
    private IGuoguoDialog dialog;
    
    public PhoneBindingManager() {
    }
    
    /**
     * Shows a confirm/cancel dialog for removing one number; isOtherPlatform selects both the list
     * searched and the action taken on confirm.
     */
    public void showDeleteConfirmDialog(DXRuntimeContext dxRuntimeContext, BindPhoneDTO bindPhoneDTO, String mobile, boolean isOtherPlatform) {
        final BindPhoneItemDTO targetInfo = findTargetPhone(bindPhoneDTO, mobile, isOtherPlatform);
        // An unmatched number, or an empty or null list, shows no dialog at all.
        if (targetInfo == null) return;
        
        // The content text and the main-button label both depend on isOtherPlatform, so the two
        // cases read differently though they share one builder chain.
        dialog = new TextDialogBuilder(dxRuntimeContext.getContext()).withTitle(dxRuntimeContext.getContext().getString(R.string.pick_up_phone_manager_delete_title))
                .withContent(isOtherPlatform? "删除后将无法查看到该手机号的包裹哦，请谨慎操作":(dxRuntimeContext.getContext().getString(R.string.pick_up_phone_manager_delete_content_other_platform))).withGravity(Gravity.CENTER).setShowClose(true)
                .setMainButton(isOtherPlatform? "确认删除":"确认解绑", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        StatisticsTracker.ctrlClickOn("Page_CNMyBindingPage", "unbind_dialog_confirm_click");
                        // Other-platform numbers are deleted as usual mobiles; the rest go through
                        // the self-setting update, whose deleted flag decides between add and
                        // delete wording.
                        if (isOtherPlatform){
                            deleteUsualPhone(dxRuntimeContext, targetInfo);
                        }else{
                            submitBindingChange(dxRuntimeContext, targetInfo);
                        }
                        // The mask is turned on after the request starts; every callback of both
                        // request methods turns it off again, so each confirm covers the page
                        // until a reply arrives.
                        setProgressMask(dxRuntimeContext, true);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setMinorButton("再想想", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        StatisticsTracker.ctrlClickOn("Page_CNMyBindingPage", "unbind_dialog_cancel_click");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setCancelable(false).buildDialog();
        dialog.show();
    }
    
    /**
     * Unbinds a number bound under another account, a two-step flow: this dialog only requests the
     * SMS code, and verification happens in the alert shown afterwards.
     */
    public void showOtherAccountUnbindDialog(DXRuntimeContext dxRuntimeContext, final MainPhoneBindOther otherAccount, final String mobile) {
        dialog = new TextDialogBuilder(dxRuntimeContext.getContext()).withTitle(dxRuntimeContext.getContext().getString(R.string.pick_up_phone_manager_delete_other_account_title))
                .withContent(String.format(dxRuntimeContext.getContext().getString(R.string.pick_up_phone_manager_delete_other_account_content), otherAccount.userNick, mobile))
                .withGravity(Gravity.CENTER).setShowClose(false)
                .setMainButton("确认解绑", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        // The dialog closes before the code request, so a failed request leaves
                        // only a toast and the user must reopen the dialog to retry.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //发送验证码
                        requestVerifyCode(dxRuntimeContext.getContext(), mobile, otherAccount.userId, new IRemoteBaseListener () {
                            @Override
                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                // Any non-null response on success counts as the code having been
                                // sent.
                                if (mtopResponse != null) {
                                    doSuccess();
                                }
                            }
                            
                            @Override
                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                // A response code of 200 arriving through onError is still treated
                                // as a sent code; any other code shows the server's message.
                                if (mtopResponse.getResponseCode() == 200) {
                                    doSuccess();
                                } else {
                                    ToastUtil.show(dxRuntimeContext.getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
                                }
                            }
                            
                            @Override
                            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                                ToastUtil.show(dxRuntimeContext.getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
                            }
                            // Shared by both success paths so the toast and the input alert always
                            // appear together.
                            private void doSuccess() {
                                ToastUtil.show(dxRuntimeContext.getContext(), "验证码发送成功");
                                showVerifyAlert(dxRuntimeContext.getContext(), mobile, otherAccount.userId);
                            }
                        });
                    }
                }).setMinorButton("再想想", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setCancelable(false).buildDialog();

        dialog.show();
    }
    
    /**
     * Forwards the mobile and user id to MobileRelationApi.unbindRelation; both the first request
     * and the resend path come through here, and callers treat success as the SMS code having been
     * sent.
     */
    private void requestVerifyCode(final Context context, final String phogn, String useLid, IRemoteBaseListener listener) {
        MobileRelationApi.unbindRelation(phogn, useLid, listener);
    }

    /**
     * Opens the code-input alert and reacts to its callback, which carries either an entered code
     * or a resend action; the same alert instance is captured so later results can be pushed back
     * into it.
     */
    private void showVerifyAlert(final Context context, final String mobile, final String userId) {
        final PhoneManagerAlert alert = new PhoneManagerAlert();
        alert.showStyledAlert(context, buildAuthCodeAlert(mobile), new PhoneManagerAlert.AlertShowCallback() {
            @Override
            public void onCallback(boolean isSuccess, Map<String, Object> args, String error) {
                // A failed or empty callback does nothing, leaving the alert as it is.
                if (!isSuccess) return;
                if (args == null) return;
                // An entered code takes priority; the action key is only checked when no authCode
                // is present.
                if (args.containsKey("authCode")) {
                    String authCode = (String) args.get("authCode");
                    submitAuthCode(context, mobile, userId, authCode, alert);
                } else if (args.containsKey("action")) {
                    if ("resend".equals(args.get("action"))) {
                        requestVerifyCode(context, mobile, userId, new IRemoteBaseListener() {
                            @Override
                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                if (mtopResponse != null) {
                                    doSuccess();
                                }
                            }

                            @Override
                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                if (mtopResponse.getResponseCode() == 200) {
                                    doSuccess();
                                } else {
                                    ToastUtil.show(context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                                ToastUtil.show(context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
                            }
                            private void doSuccess() {
                                // Pushes a resend event into the alert so its countdown restarts
                                // at 60, the same value buildAuthCodeAlert sets for the first
                                // send, but only once the new code request succeeds.
                                EventMessage message = new EventMessage("rn_input_dialog");
                                message.args = new HashMap<>();
                                message.args.put("countDownTime", "60");
                                message.args.put("key","resend");
                                alert.onEventMainThread(message);
                            }
                        });
                    }
                }
            }
        });
    }
    
    /**
     * Verifies the entered code through MobileRelationApi.checkUnbindRelation; the listener
     * wrapper from DXRelationPhoneVerifyEvent receives the raw callbacks and passes success here.
     */
    private void submitAuthCode(final Context context, final String mobile, final String userId, String authCode, final PhoneManagerAlert alert) {
        MobileRelationApi.checkUnbindRelation(mobile, userId, authCode, new DXRelationPhoneVerifyEvent.RelationPhoneListener(context, new DXRelationPhoneVerifyEvent.RelationSuccessCallback() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse) {
                    // Only a true result refreshes the page and sends the dismiss event; any other
                    // reply leaves the alert open in this callback so the user can enter the code
                    // again.
                    if (((MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse)baseOutDo).getData().result) {
                        CubeXActivityRefreshHelper.refreshCurrentFragment();
                        ToastUtil.show(context, "验证成功");
                        EventMessage message = new EventMessage("rn_input_dialog");
                        message.args = new HashMap<>();
                        message.args.put("key", "dismiss");
                        alert.onEventMainThread(message);
                    }
                }
            }
        }));
    }
    
    // Builds the SMS verification code input alert for the given mobile.
    private AlertModel buildAuthCodeAlert(String mobile) {
        AlertModel model = new AlertModel();
        model.alertTitle = "请输入短信验证码";
        // The mobile goes on its own line after the fixed prefix, e.g. the prefix, a newline, then
        // the number.
        model.alertContent = "已发送6位验证码到\n" + mobile;
        model.alertStyle = "style_input";
        // Not cancelable, so the alert closes through its close button or the dismiss event sent
        // after a successful check.
        model.cancelable = false;
        
        AlertInputModel input = new AlertInputModel();
        // An empty action list and a countdown of 60 configure the input area; resend later resets
        // the countdown through an event rather than by rebuilding this model.
        input.action = new ArrayList<>();
        input.countDownTime = 60;
        model.input = input;
        
        ArrayList<AlertButtonModel> buttons = new ArrayList<>();
        
        // Despite its variable name, this is the alert's only button, and it is a close button.
        AlertButtonModel ok = new AlertButtonModel();
        ok.style = "close";
        ok.key = "button_close";
        buttons.add(ok);
        
        model.buttons = buttons;
        return model;
    }
    
    /**
     * Linear search of one list chosen by isOtherPlatform, returning the first entry whose mobile
     * equals the given one; e.g. with other_binding holding A and B and mobile B, B is returned
     * and tb_alipay_binding is never read.
     */
    private BindPhoneItemDTO findTargetPhone(BindPhoneDTO bindPhoneDTO, String mobile, boolean isOtherPlatform) {
        if (isOtherPlatform) {
            if (bindPhoneDTO.other_binding != null) {
                for (BindPhoneItemDTO phone : bindPhoneDTO.other_binding) {
                    // Calling equals on the argument lets entries with a null mobile simply not
                    // match.
                    if (mobile.equals(phone.mobile)) {
                        return phone;
                    }
                }
            }
        } else {
            if (bindPhoneDTO.tb_alipay_binding != null) {
                for (BindPhoneItemDTO phone : bindPhoneDTO.tb_alipay_binding) {
                    if (mobile.equals(phone.mobile)) {
                        return phone;
                    }
                }
            }
        }
        // Reached when the chosen list is null or has no match; the caller then shows nothing.
        return null;
    }
    
    /**
     * Sends the whole item to the self-setting API; its deleted flag, not this method, decides
     * whether the change reads as an add or a delete.
     */
    private void submitBindingChange(final DXRuntimeContext dxRuntimeContext, final BindPhoneItemDTO targetInfo) {
        MobileRelationApi.updateMobileSelfSetting(targetInfo, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The mask is hidden first in every callback, so it clears whether the call
                // succeeds, fails or errors.
                setProgressMask(dxRuntimeContext, false);
                if (baseOutDo instanceof MtopMilavanGuoguouserMobileSelfsettingResponse) {
                    if (((MtopMilavanGuoguouserMobileSelfsettingResponse)baseOutDo).getData().result) {
                        CubeXActivityRefreshHelper.refreshCurrentFragment();
                        // A deleted value of "1" shows the add-succeeded toast, any other value
                        // the delete-succeeded one; showFailureToast applies the same rule to
                        // failures.
                        if (targetInfo.deleted.equals("1")){
                            ToastUtil.show(dxRuntimeContext.getContext(), "添加成功");
                        }else{
                            ToastUtil.show(dxRuntimeContext.getContext(), "删除成功");
                        }
                        return;
                    }
                }
                // Reached when the response is of another type or its result is false, both
                // treated like a request error.
                showFailureToast(dxRuntimeContext.getContext(), targetInfo.deleted);
            }
            
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                setProgressMask(dxRuntimeContext, false);
                showFailureToast(dxRuntimeContext.getContext(), targetInfo.deleted);
            }
            
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                setProgressMask(dxRuntimeContext, false);
                showFailureToast(dxRuntimeContext.getContext(), targetInfo.deleted);
            }
        });
    }
    
    /**
     * Only the mobile is sent here, unlike submitBindingChange, and every outcome uses delete
     * wording since this path never adds.
     */
    private void deleteUsualPhone(final DXRuntimeContext dxRuntimeContext, BindPhoneItemDTO targetInfo) {
        MobileRelationApi.deleteUsualMobile(targetInfo.mobile, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                setProgressMask(dxRuntimeContext, false);
                if (baseOutDo instanceof MtopMilavanGuoguouserUsualmobileDelResponse) {
                    if (((MtopMilavanGuoguouserUsualmobileDelResponse) baseOutDo).getData().result) {
                        CubeXActivityRefreshHelper.refreshCurrentFragment();
                        ToastUtil.show(dxRuntimeContext.getContext(), "删除成功");
                        return;
                    }
                }
                // A reply of the wrong type or with a false result ends here, like onError and
                // onSystemError.
                ToastUtil.show(dxRuntimeContext.getContext(), "删除失败");
            }
            
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                setProgressMask(dxRuntimeContext, false);
                ToastUtil.show(dxRuntimeContext.getContext(), "删除失败");
            }
            
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                setProgressMask(dxRuntimeContext, false);
                ToastUtil.show(dxRuntimeContext.getContext(), "删除失败");
            }
        });
    }
    
    /**
     * Failure counterpart of the success toasts in submitBindingChange: "1" gives the add-failed
     * text, anything else the delete-failed text.
     */
    private void showFailureToast(Context context, String update_flag) {
        if(update_flag.equals("1")){
            ToastUtil.show(context, "添加失败");
        }else{
            ToastUtil.show(context, "删除失败");
        }
        
    }
    
    /**
     * Only a CubeXActivity context can show the mask; for any other context this does nothing, so
     * requests run without a mask.
     */
    private void setProgressMask(DXRuntimeContext context, boolean show) {
        if (context.getContext() instanceof CubeXActivity) {
            ((CubeXActivity)context.getContext()).showProgressMask(show);
        }
    }
}
