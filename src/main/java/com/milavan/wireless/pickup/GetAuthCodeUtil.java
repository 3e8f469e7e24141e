/*
 * Runs a phone verification flow for pickup codes through three remote requests: sending an SMS
 * code, checking that code, and checking a receiver name. Each request shows a progress mask on a
 * BaseFragmentActivity context, and its callbacks hide the mask and report failures with toasts. A
 * successful check appends the mail number and pick-up code to a per-user list in local storage,
 * capped by a remotely configured count, and posts a "verifyPickUpCodeReload" event. The flow then
 * routes to a CubeX page whose "data" extra is the input data wrapped in a one-element JSON array.
 * When the static $ipChange hook is set, each method passes its arguments to it and skips its own
 * body.
 */
package com.milavan.wireless.pickup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.pickup.datamodel.PickupCodeData;
import com.milavan.wireless.pickup.request.GetPickCodeSendAuthCodeRequest;
import com.milavan.wireless.pickup.request.GetPickCodeVerifyAuthCodeRequest;
import com.milavan.wireless.pickup.request.VerifyNickNameRequest;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class GetAuthCodeUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Value written into bizData.buttonStatus before sendAuthCode opens the next page.
     */
    private static final String buttonStatusDisable = "disable";

    public interface OnRequestResult {
        void onSuccess(boolean success);
        void onFail(String msg);
    }

    /**
     * Trims the stored list from the oldest end until there is room for one more entry, then
     * appends the new one. With the default limit 20 and 20 stored entries, one is removed,
     * leaving 19 plus the new entry, which makes 20 again.
     */
    public void saveData(String mailNo, String pickCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cf81cde2", new Object[]{this, mailNo, pickCode});
            return;
        }
        try {
            String userId = RuntimeUtils.getInstance().getUserId();
            // A non-numeric config value makes parseInt throw; the catch below absorbs it, so
            // nothing is saved and no event is posted.
            String count = OrangeConfig.getInstance().getConfig("js_pickup_configuration", "local_cache_pickup_code_max", "20");
            int pickupLimitCount = Integer.parseInt(count);
            // The key is the MD5 of the user id plus "_auth_code", which gives each user a
            // separate list inside the "pickUpAuthCodeModule" storage.
            String singKey = MD5Util.md5(userId + "_auth_code");
            String codeStorage = CNWXFeaturesModuleUtil.loadStorage(ServiceLocator.instance.getEnv2().getApplication(), "pickUpAuthCodeModule", singKey);
            List<PickupCodeData> dataList = new ArrayList<>();
            if (!TextUtils.isEmpty(codeStorage)) {
                // Entries are kept in insertion order, so index 0 is always the oldest and the one
                // removed first.
                List<PickupCodeData> local = JSON.parseArray(codeStorage, PickupCodeData.class);
                if (local != null) {
                    while (local.size() >= pickupLimitCount) {
                        local.remove(0);
                    }
                    dataList.addAll(local);
                }
            }
            PickupCodeData data = new PickupCodeData();
            data.mailNo = mailNo;
            data.pickUpCode = pickCode;
            dataList.add(data);
            CNWXFeaturesModuleUtil.saveStorage(ServiceLocator.instance.getEnv2().getApplication(), "pickUpAuthCodeModule", singKey, JSON.toJSONString(dataList));
            // Posted only after the write succeeds, so listeners that reload on this event see the
            // new entry.
            EventMessage message = new EventMessage("verifyPickUpCodeReload");
            EventBus.getDefault().post(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for an SMS code to be sent to bizData.receivePhone. On success it only toasts, unless
     * needOpenNewPage is set; then it marks bizData as auth type 3 with the button disabled and
     * SMS enabled, and opens the "pegasus_1512347" scene.
     */
    public void sendAuthCode(Context context, DxInputData.BizDataDTO bizData, DxInputData inputData, boolean needOpenNewPage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3062e9c6",
                    new Object[]{this, context, bizData, inputData, new Boolean(needOpenNewPage)});
            return;
        }
        // The mask is shown before the request; each callback below hides it again.
        showProgressMask4(context, true);
        GetPickCodeSendAuthCodeRequest request = new GetPickCodeSendAuthCodeRequest();
        request.phone = bizData.receivePhone;
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                try {
                    showProgressMask4(context, false);
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    // optString returns "" for a missing field, and parseBoolean is true only for
                    // "true" in any case. So an absent or odd "result" counts as failure and shows
                    // the failure toast.
                    boolean result = Boolean.parseBoolean(jsonObject.optString("result"));
                    if (result) {
                        showProgressMask4(context, false);
                        ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "已发送验证码", 0);
                        if (needOpenNewPage) {
                            bizData.authType = 3;
                            bizData.buttonStatus = buttonStatusDisable;
                            // bizData has to be attached to inputData before navigateToCubeX
                            // serializes inputData, or the new page would not see these status
                            // changes.
                            inputData.bizData = bizData;
                            bizData.getSms = "enable";
                            navigateToCubeX(inputData, context, "pegasus_1512347");
                        }
                    } else {
                        ToastUtil.show(context, "验证码发送失败，请稍候重试", 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showProgressMask4(context, false);
                    ToastUtil.show(context, "系统错误，请重试", 0);
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                showProgressMask4(context, false);
                ToastUtil.show(context, "系统错误，请重试", 0);

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                showProgressMask4(context, false);
                ToastUtil.show(context, "系统错误，请重试", 0);
            }
        });
        mtopBusiness.useWua();
        // The listener is registered before the request starts. The declared output class is not
        // used; the result is read from the raw data JSON.
        mtopBusiness.startRequest(Object.class);

    }

    /**
     * Sends the phone and the entered code. A true result saves the pick-up code, goes back two
     * pages and opens the "pegasus_1512552" scene. A false result sets buttonStatus to "error" and
     * asks CubeXDXHelperComponent to refresh the current page with the same data, so it redraws in
     * its error state.
     */
    public void verifyAuthCode(Context context, DxInputData inputData, DxInputData.BizDataDTO bizData, String authCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ee92acb4", new Object[]{this, context, inputData, bizData, authCode});
            return;
        }
        showProgressMask4(context, true);
        GetPickCodeVerifyAuthCodeRequest request = new GetPickCodeVerifyAuthCodeRequest();
        request.phone = bizData.receivePhone;
        request.verificationCode = authCode;
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                try {
                    showProgressMask4(context, false);
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    boolean result = Boolean.parseBoolean(jsonObject.optString("result"));
                    if (result) {
                        showProgressMask4(context, false);
                        // Saved before navigating, so the reload event fires before the next page
                        // opens.
                        saveData(bizData.mailNo, bizData.pickUpCode);
                        PageStackManager.getInstance().goBack(2);
                        navigateToCubeX(inputData, context, "pegasus_1512552");
                    } else {
                        ToastUtil.show(context, "验证失败，请重新输入", 0);
                        bizData.buttonStatus = "error";
                        // Wrapped in a one-element list, the same shape navigateToCubeX puts under
                        // "data", so the refresh receives data in the page's usual format.
                        List<Object> list = new ArrayList<>();
                        list.add(inputData);

                        ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("CubeXDXHelperComponent")
                                .setActionName("refresh")
                                .addParam("data", JSON.toJSONString(list))
                                .build();
                        // The builder may return null; in that case no refresh happens, but the
                        // failure toast has already been shown.
                        if (componentAction != null) {
                            componentAction.doAction();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showProgressMask4(context, false);
                    ToastUtil.show(context, "系统错误，请重试", 0);
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                showProgressMask4(context, false);
                ToastUtil.show(context, "系统错误，请重试", 0);

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                showProgressMask4(context, false);
                ToastUtil.show(context, "系统错误，请重试", 0);
            }
        });
        mtopBusiness.useWua();
        mtopBusiness.startRequest(boolean.class);
    }

    /**
     * 验证昵称
     */
    public MtopBusiness verifyNickName(DxInputData inputData, DxInputData.BizDataDTO bizData, Context context, String nickName) {
        // Unlike the other two requests, this one returns its MtopBusiness so the caller keeps a
        // handle on it. When the hook is set, the hook's return value is returned instead.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MtopBusiness) change.ipc$dispatch("53ad5904",
                    new Object[]{this, inputData, bizData, context, nickName});
        }
        showProgressMask4(context, true);
        VerifyNickNameRequest request = new VerifyNickNameRequest();
        // The order code identifies the shipment, and the typed name is sent as receiverName.
        request.orderCode = bizData.orderCode;
        request.receiverName = nickName;
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // The response body is not read here, so any success callback counts as a verified
                // name. The code is then saved, the result page opened, and the calling activity
                // finished.
                ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "验证成功", 0);
                showProgressMask4(context, false);
                saveData(bizData.mailNo, bizData.pickUpCode);
                navigateToCubeX(inputData, context, "pegasus_1512552");
                // Finishing after the next page has been started takes the name-input page off the
                // back stack.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                showProgressMask4(context, false);
                ToastUtil.show(context, "系统错误，请重试", 0);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

                IpChange listenerChange = $ipChange;
                if (listenerChange != null && listenerChange instanceof IpChange) {
                    listenerChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                showProgressMask4(context, false);
                ToastUtil.show(context, "系统错误，请重试", 0);
            }
        });
        mtopBusiness.useWua();
        mtopBusiness.startRequest(String.class);

        return mtopBusiness;
    }

    private void navigateToCubeX(DxInputData bean, Context context, String cardName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("95f381e", new Object[]{this, bean, context, cardName});
            return;
        }
        // sceneName and a one-element "data" array are the two extras the CubeX page is opened
        // with.
        Bundle bundle = new Bundle();
        List<DxInputData> list = new ArrayList<>();
        list.add(bean);
        bundle.putString("sceneName", cardName);
        bundle.putString("data", JSON.toJSONString(list));
        // cardName selects which CubeX scene the routed page renders.
        Router.from(context).withExtras(bundle).toUri("guoguo://go/cubex");
    }

    private void showProgressMask4(Context context, boolean isShow) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("356205c1", new Object[]{this, context, new Boolean(isShow)});
            return;
        }
        // Only BaseFragmentActivity contexts get a mask; any other context, such as the
        // application, is ignored without an error.
        if (context instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            activity.showProgressMask(isShow);
        }
    }
}
