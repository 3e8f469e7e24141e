/*
 * Starts phone binding for a pickup code from a DinamicX event. It reads the business data from
 * the first event argument, shows a progress mask and asks the server for the user's mobiles with
 * GetUserMobilesRequest. When the answer arrives the mask is removed, and the returned list
 * decides whether the mobile-number input page opens in the usual or the self bind mode, prefilled
 * with the receiver's phone. The anonymous listener calls back into this instance through the two
 * static helpers, which forward to the private showProgress and openMobileInput. A system error, a
 * business error, a null body or an unexpected response type each end in the same error toast.
 */
package com.milavan.wireless.pickup.actions;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.pickup.datamodel.BindMobileBean;
import com.milavan.wireless.pickup.datamodel.BindMobileResponse;
import com.milavan.wireless.pickup.datamodel.BindRelationParams;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.pickup.request.GetUserMobilesRequest;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class DXGetPickUpCodeBindPhoneEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXGetPickUpCodeBindPhoneEvent";

    /**
     * Forwards to the private showProgress of the given instance unless $ipChange is set, in which
     * case the call goes to ipc$dispatch.
     */
    public static void setProgressVisible(DXGetPickUpCodeBindPhoneEvent event, Context context, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            event.showProgress(context, z);
        } else {
            ipChange.ipc$dispatch("123d5f8e", new Object[]{event, context, new Boolean(z)});
        }
    }

    public static void openBindMobileInput(DXGetPickUpCodeBindPhoneEvent event, boolean z, Context context, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            event.openMobileInput(z, context, str);
        } else {
            ipChange.ipc$dispatch("8d7c4740", new Object[]{event, new Boolean(z), context, str});
        }
    }

    /**
     * Only a BaseFragmentActivity can show the mask, and any other context is ignored. A finishing
     * or destroyed activity is also skipped, because the network callbacks can arrive after the
     * user has left the page.
     */
    private void showProgress(Context context, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (context instanceof BaseFragmentActivity) {
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) context;
                if (!baseFragmentActivity.isFinishing() && !baseFragmentActivity.isDestroyed()) {
                    baseFragmentActivity.showProgressMask(z);
                }
            }
        } else {
            ipChange.ipc$dispatch("8e1bc3b9", new Object[]{this, context, new Boolean(z)});
        }
    }

    @Override // com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager.DXEventListener
    public void handleEvent(DXEvent dXEvent, Object[] objArr, final DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.w(this.TAG, "CNDxManager.DXEventListener#ggVerifyConfirm");
            // A null or empty argument array does nothing beyond the warning log. objArr[0] must
            // be a fastjson JSONObject; otherwise the cast throws and the catch below absorbs it.
            if (objArr != null && objArr.length != 0) {
                MilavanLog.d(this.TAG, "#ggBindPhone data size=" + objArr.length);
                // Kept final so the listener callbacks can still use it after handleEvent has
                // returned.
                final Context context = dXRuntimeContext.getContext();
                try {
                    final DxInputData.BizDataDTO bizDataDTO = JSON.toJavaObject((JSONObject) objArr[0], DxInputData.BizDataDTO.class);
                    MilavanStatistics.ctrlClick("Page_SCM_GetCodeResult", "bindPhoneClick");
                    // The mask stays up until a callback hides it, which is why each of the three
                    // callbacks turns it off first.
                    showProgress(context, true);
                    RemoteBusiness registeListener = RemoteBusiness.build(new GetUserMobilesRequest()).registeListener(new IRemoteBaseListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                DXGetPickUpCodeBindPhoneEvent.setProgressVisible(DXGetPickUpCodeBindPhoneEvent.this, context, false);
                                ToastUtil.show(context, "系统错误请重试", 0);
                                return;
                            }
                            ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, obj});
                        }

                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                            IpChange ipChange = $ipChange;
                            // z stays true only when the loop below breaks on a matching mobile.
                            // An empty or null list, or a loop that runs out of items, sets it to
                            // false.
                            boolean z = true;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                DXGetPickUpCodeBindPhoneEvent.setProgressVisible(DXGetPickUpCodeBindPhoneEvent.this, context, false);
                                if (baseOutDo == null) {
                                    ToastUtil.show(context, "系统错误请重试", 0);
                                    return;
                                } else if (baseOutDo instanceof BindMobileResponse) {
                                    // An existing, non-deleted mobile of type "1" means the usual binding flow applies
                                    List<BindMobileBean> list = ((BindMobileResponse) baseOutDo).data.result;
                                    if (list == null || list.size() <= 0) {
                                        z = false;
                                    } else {
                                        // Example: deleted "1"/type "1" followed by deleted
                                        // "0"/type "1" matches on the second bean, so z stays true
                                        // and the usual mode is used. A single bean with deleted
                                        // "0"/type "2" runs off the end, so z becomes false and
                                        // the self mode is used.
                                        Iterator<BindMobileBean> it = list.iterator();
                                        while (true) {
                                            if (!it.hasNext()) {
                                                z = false;
                                                break;
                                            }
                                            BindMobileBean next = it.next();
                                            // equals is called on the fields themselves, so each
                                            // bean needs non-null deleted and type values.
                                            if (next.deleted.equals("0") && next.type.equals("1")) {
                                                break;
                                            }
                                        }
                                    }
                                    // The phone passed on is receivePhone from the event data
                                    // captured before the request, not a number from the server
                                    // response.
                                    DXGetPickUpCodeBindPhoneEvent.openBindMobileInput(DXGetPickUpCodeBindPhoneEvent.this, z, context, bizDataDTO.receivePhone);
                                } else {
                                    ToastUtil.show(context, "系统错误请重试", 0);
                                }
                            } else {
                                ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                            }
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object obj) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                DXGetPickUpCodeBindPhoneEvent.setProgressVisible(DXGetPickUpCodeBindPhoneEvent.this, context, false);
                                ToastUtil.show(context, "系统错误请重试", 0);
                                return;
                            }
                            ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                        }
                    });
                    // The wua option is switched on before the request starts. The response is
                    // parsed as BindMobileResponse, and onSuccess checks for that type with
                    // instanceof.
                    registeListener.useWua();
                    registeListener.startRequest(BindMobileResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, dXEvent, objArr, dXRuntimeContext});
        }
    }

    /**
     * Serializes BindRelationParams to a JSON string under the "input" extra and routes to the
     * mobile-input page. z picks bind_type_usual when an active mobile of type "1" exists and
     * bind_type_self otherwise. directSms true and from "getAuthCode" are fixed for this flow.
     */
    private void openMobileInput(boolean z, Context context, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            BindRelationParams bindRelationParams = new BindRelationParams();
            bindRelationParams.bindType = z ? "bind_type_usual" : "bind_type_self";
            bindRelationParams.mobile = str;
            bindRelationParams.directSms = true;
            bindRelationParams.from = "getAuthCode";
            Bundle bundle = new Bundle();
            bundle.putString("input", JSON.toJSONString(bindRelationParams));
            Router.from(context).withExtras(bundle).toUri("guoguo://go/input_mobile_number");
            return;
        }
        ipChange.ipc$dispatch("29f814a6", new Object[]{this, new Boolean(z), context, str});
    }
}
