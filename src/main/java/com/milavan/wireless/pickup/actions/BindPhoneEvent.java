/*
 * Handles a DinamicX bind-phone click: it converts the first event argument into a BizDataDTO,
 * shows a blocking progress mask, and starts a remote request for the user's mobiles. When the
 * response arrives, either callback hides the mask. A successful BindMobileResponse is scanned for
 * an entry that marks an existing bound phone, and that result chooses the bind type passed to the
 * mobile-number input page. Any other response type, a missing body or an error shows a retry
 * toast instead. Exceptions thrown while setting up the request are reported to the monitor under
 * the PickUp point and not rethrown.
 */
package com.milavan.wireless.pickup.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.pickup.datamodel.BindMobileBean;
import com.milavan.wireless.pickup.datamodel.BindMobileResponse;
import com.milavan.wireless.pickup.datamodel.BindRelationParams;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.pickup.request.GetUserMobilesRequest;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.StatisticsTracker;

public class BindPhoneEvent implements CNDxManager.DXEventListener {

    private String TAG = "DXGetPickUpCodeBindPhoneEvent";

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggVerifyConfirm");

        // A call with no arguments has no business data to read, so nothing is tracked or
        // requested.
        if (objects == null || objects.length == 0){
            return;
        }

        // Only the argument count is logged, not the data itself.
        MilavanLog.d(TAG, "#ggBindPhone data size=" + objects.length);

        Context context = dxRuntimeContext.getContext();

        try {
            // The first argument must be a fastjson JSONObject; any other type fails the cast and
            // lands in the catch block. The listener captures dto so that its receivePhone can
            // prefill the input page.
            DxInputData.BizDataDTO dto = JSON.toJavaObject((JSONObject) objects[0], DxInputData.BizDataDTO.class);
            StatisticsTracker.trackClick("Page_SCM_GetCodeResult", "bindPhoneClick");
            // The mask is raised before the request starts and is lowered in both onSuccess and
            // onError, so a completed request clears it whichever way it ends.
            showBlockingProgress(context, true);

            GetUserMobilesRequest getUserMobilesRequest = new GetUserMobilesRequest();
            MtopBusiness recentMobilesMtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(getUserMobilesRequest);
            recentMobilesMtopBusiness.registerListener(new IRemoteListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    // The mask is hidden first so it is gone whichever branch below runs.
                    showProgress(BindPhoneEvent.this, context, false);
                    if (baseOutDo != null) {
                        if (baseOutDo instanceof BindMobileResponse){
                            List<BindMobileBean> mobileBeans = ((BindMobileResponse) baseOutDo).data.result;
                            boolean hasBindPhone = false;
                            // An empty or null list leaves hasBindPhone false. The loop stops at
                            // the first entry whose deleted is "0" and whose type is "1". For
                            // example, entries [deleted "1", type "1"] and [deleted "0", type "1"]
                            // give true at the second entry.
                            if (mobileBeans != null && mobileBeans.size() > 0){
                                for (BindMobileBean tempBean : mobileBeans){
                                    if (tempBean.deleted.equals("0") && tempBean.type.equals("1")){
                                        hasBindPhone = true;
                                        break;
                                    }
                                }
                            }
                            openInputMobile(BindPhoneEvent.this, hasBindPhone, context, dto.receivePhone);
                        } else {
                            ToastUtil.show(context, "系统错误请重试", Toast.LENGTH_SHORT);
                        }
                    } else {
                        /** 未返回可用数据 */
                        ToastUtil.show(context, "系统错误请重试", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    showProgress(BindPhoneEvent.this, context, false);
                    ToastUtil.show(context, "系统错误请重试", Toast.LENGTH_SHORT);
                }
            });
            // useWua is set before startRequest so the request goes out with it.
            // BindMobileResponse.class tells the request which type to parse the body into, and
            // the instanceof check in onSuccess relies on that type.
            recentMobilesMtopBusiness.useWua();
            recentMobilesMtopBusiness.startRequest(BindMobileResponse.class);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "ggBindPhoneEvent", e, new HashMap<String, String>());
            e.printStackTrace();
        }
    }

    /**
     * Static bridge used from the anonymous listener; it forwards to the instance method on the
     * given event object.
     */
    private static void showProgress(BindPhoneEvent bindPhoneEvent, Context context, boolean isShow) {
        bindPhoneEvent.showBlockingProgress(context, isShow);
    }

    /**
     * Only a BaseFragmentActivity that is neither finishing nor destroyed gets the mask change.
     * Any other context, or a closing activity, makes this a no-op, and the request still goes
     * ahead.
     */
    private void showBlockingProgress(Context context, boolean isShow) {
        if (context instanceof BaseFragmentActivity){
            if (!((BaseFragmentActivity) context).isFinishing() && !((BaseFragmentActivity) context).isDestroyed()){
                ((BaseFragmentActivity) context).showProgressMask(isShow);
            }
        }
    }

    /**
     * Static bridge from the listener that forwards to openInputMobileWithBindType on the given
     * instance.
     */
    private static void openInputMobile(BindPhoneEvent bindPhoneEvent,  boolean hasBindPhone, Context context, String receivePhone) {
        bindPhoneEvent.openInputMobileWithBindType(hasBindPhone, context, receivePhone);
    }

    private void openInputMobileWithBindType(boolean hasBindPhone,  Context context, String receivePhone)
    {
        BindRelationParams params = new BindRelationParams();
        // An existing bound phone selects "bind_type_usual", otherwise "bind_type_self". The whole
        // params object travels as one JSON string under the "input" extra of the routed page.
        params.bindType = hasBindPhone ? "bind_type_usual" : "bind_type_self";
        params.mobile = receivePhone;
        params.directSms = true;
        params.from = "getAuthCode";
        Bundle bundle = new Bundle();
        bundle.putString("input", JSON.toJSONString(params));
        Router.from(context).withExtras(bundle).toUri("guoguo://go/input_mobile_number");
    }
}
