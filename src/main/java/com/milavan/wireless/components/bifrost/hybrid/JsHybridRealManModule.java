/*
 * Bridges an asynchronous real-person verification call, under the module name RealPeople, from a
 * web page to native code. performVerify shows a progress mask on the hosting BaseFragmentActivity
 * and requests a verify token over Mtop. It then hands the token to
 * com.alibaba.security.realidentity.c.a and reports the finishing code to the page as a "state"
 * string. Every failure path (unsuitable or dying activity, network error, unexpected response
 * type, missing token) invokes the JS callback with an error reply instead. hideProcess clears the
 * mask once the token request returns, and hasCallBack keeps one verification from calling back
 * twice.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.realidentity.RPResult;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.rpverify.RPManager;
import com.milavan.wireless.data.po.MtopMilavanNbpickupNativeVerifytokeGetCnRequest;
import com.milavan.wireless.data.po.MtopMilavanNbpickupNativeVerifytokeGetCnResponse;
import com.milavan.wireless.data.po.MtopMilavanNbpickupNativeVerifytokeGetCnResponseData;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class JsHybridRealManModule extends BaseHybridModule {

  public static String TAG = "JsHybridRealManModule";
  /**
   * 防止重复执行 回调
   */
  private boolean hasCallBack = false;

  @JSAsyncHybrid
  public void performVerify(String params, final JsCallback callback) {
    // Created once per call and captured by the onFinish callback, which stores the verification
    // code in it under "state".
    final HashMap data = new HashMap();
    if (mContainerContext != null && mContainerContext instanceof BaseFragmentActivity) {
      BaseFragmentActivity activity = (BaseFragmentActivity) mContainerContext;
      // The mask and the later callbacks need a live activity; a finishing or destroyed one gets
      // an error reply and no request is sent.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        activity.showProgressMask(true);
        final MtopMilavanNbpickupNativeVerifytokeGetCnRequest request = new MtopMilavanNbpickupNativeVerifytokeGetCnRequest();
        // Listener callbacks arrive after performVerify has returned, and each of them first
        // clears the progress mask through hideProcess.
        CNMtopBusinessUtils.obtainCNMtopBusiness(request).registerListener(new IRemoteListener() {
          @Override
          public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            hideProcess();
            if (baseOutDo instanceof MtopMilavanNbpickupNativeVerifytokeGetCnResponse) {
              MtopMilavanNbpickupNativeVerifytokeGetCnResponseData dataResponse = ((MtopMilavanNbpickupNativeVerifytokeGetCnResponse) baseOutDo).getData();
              // A reply whose data or model is null, or whose token is empty, counts as a failure,
              // and verification is not started.
              if (null == dataResponse || null == dataResponse.model) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
              }
              String veriFyToken = dataResponse.model.verifyToken;
              if (TextUtils.isEmpty(veriFyToken)) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
              }

              // Cleared before each verification, so the first onFinish of this run is delivered
              // even if an earlier run already called back.
              hasCallBack = false;
              RPManager.getInstance();
              com.alibaba.security.realidentity.c.a(mContainerContext, veriFyToken, new com.alibaba.security.realidentity.b() {
                @Override
                public void onFinish(RPResult rpResult, String s, String s2) {
                  MilavanLog.i(TAG, "performVerify onFinish " + JSON.toJSONString(rpResult));
                  // The raw result code is sent as a string; for example, code -1 becomes state
                  // "-1". The reply here is always success=true whatever the code, so the page
                  // learns the outcome only from state.
                  int code = rpResult.code;
                  data.put("state", String.valueOf(code));
                  // Later onFinish calls still overwrite state in data, but they are not sent to
                  // the page.
                  if (hasCallBack) {
                    return;
                  }
                  hasCallBack = true;
                  callback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                }
              });
              MilavanLog.i(TAG, "performVerify onSuccess " + JSON.toJSONString(dataResponse));
            } else {
              MilavanLog.e(TAG, "performVerify onSuccess but not MtopMilavanNbpickupNativeVerifytokeGetCnResponse");
              callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
          }

          @Override
          public void onError(int i, MtopResponse mtopResponse, Object o) {
            hideProcess();
            // Logs the Mtop return code and message, shows a network-error toast, then replies
            // with an error.
            String retMsg = mtopResponse.getRetMsg();
            String retCode = mtopResponse.getRetCode();
            MilavanLog.e(TAG, "perf ormVerify onError " + retCode + " " + retMsg);
            ToastUtil.show(mContainerContext, "网络异常，请稍后重试");
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
          }
        }).startRequest(MtopMilavanNbpickupNativeVerifytokeGetCnResponse.class);
      } else {
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
      }
    } else {
      callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
    }

  }

  /**
   * Uses the same checks as performVerify, so the mask is never touched on a finishing or
   * destroyed activity; for any other context it does nothing.
   */
  public void hideProcess() {
    if (mContainerContext != null && mContainerContext instanceof BaseFragmentActivity) {
      BaseFragmentActivity activity = (BaseFragmentActivity) mContainerContext;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        activity.showProgressMask(false);
      }
    }
  }

  @Override
  public String moduleName() {
    return "RealPeople";
  }
}
