/*
 * Lets hybrid pages ask, under the module name "AuthorizeManager", whether authorization checks
 * apply, and then request authorization for a set of scene ids. needCheckAuthorize answers
 * synchronously from the container type. requestAuthorize parses an AuthorizeRequestModel and
 * either shows a guide alert first (actionType 3000) or goes straight to requestAuthority (3001).
 * requestAuthority calls the business service and turns its success or failure into the page's
 * callback. Both async paths share mGuoguoBusiness, fetched lazily from ServiceManager, and a set
 * $ipChange takes over any method.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.AuthorizeRequestModel;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.milavan.wireless.utils.ToastUtil;
import java.util.HashMap;
import java.util.Map;

import unnamed.LogUtil2;
import unnamed.ServiceManager;
import unnamed.EnvironmentServiceProxy;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;

public class JsHybridAuthorizeManagerModule extends BaseHybridModule {

    public static transient volatile IpChange $ipChange;
    /**
     * Cached business service, filled on first use by requestAuthorize or requestAuthority. If the
     * lookup finds nothing it stays null and is looked up again on the next call.
     */
    public LogisticDetailGuoguoBusiness mGuoguoBusiness;

    @JSSyncHybrid
    public Map needCheckAuthorize(String param) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                Map uploadMap = new HashMap();
                // param is not read; the flag is true only when the container type equals the
                // GUOGUO constant of EnvironmentService.CONTAINER_TYPE.
                uploadMap.put("needCheckAuthorize", EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO);
                return ProtocolHelper.getJsResponseData(true, uploadMap, JsResponseCodeType.CNJSResponseSuccess);
            } catch (Exception e) {
                // Any exception is printed, logged with its message and answered as
                // CNJSResponseParameterException.
                e.printStackTrace();
                LogUtil2.e("logistic_detail_tag", "parse error " + e.getMessage());
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }
        } else {
            return (Map) ipChange.ipc$dispatch("19438d7d", new Object[]{this, param});
        }
    }

    @JSAsyncHybrid
    public void requestAuthorize(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (mGuoguoBusiness == null) {
                mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
            }
            // This is checked before parsing, so an empty param or a missing service never reaches
            // parseObject.
            if (TextUtils.isEmpty(param) || mGuoguoBusiness == null) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            // If param does not parse, or actionType is neither 3000 nor 3001, callback is answered
            // with CNJSResponseParameterException.
            final AuthorizeRequestModel authorizeRequest = JsParamParserUtils.parseObject(param, AuthorizeRequestModel.class);
            if (authorizeRequest != null) {
                // For 3000, the page's callback is answered only after the user acts on the alert.
                if (authorizeRequest.actionType == 3000) {

                    OnAlertClickListener alertListener = new OnAlertClickListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onConfirmClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                // Confirming continues with the same sceneIds and callback a 3001
                                // request would use.
                                requestAuthority(authorizeRequest.sceneIds, callback);
                            } else {
                                ipChange.ipc$dispatch("348892e4", new Object[]{this, view});
                            }
                        }

                        @Override
                        public void onCancelClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("15f9bc3c", new Object[]{this, view});
                                return;
                            }
                            // Cancel replies with a true flag but the CNJSResponseError code and
                            // no data, so the page has to check the code, not the flag.
                            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseError));
                        }
                    };
                    // Showing the alert is a view operation, so it is posted to the UI thread;
                    // requestAuthorize returns before the alert appears.
                    LogisticViewUtils.runOnUiThread(new Runnable() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                // mGuoguoBusiness is read again when the Runnable runs; it was
                                // non-null at the earlier check.
                                mGuoguoBusiness.showAuthRequestGuideAlert(mContainerContext,  authorizeRequest.alertData,  alertListener);
                            } else {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            }
                        }
                    });
                } else if (authorizeRequest.actionType == 3001) {
                    requestAuthority(authorizeRequest.sceneIds, callback);
                } else {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                }
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } else {
            ipChange.ipc$dispatch("491ebfa3", new Object[]{this, param, callback});
        }
    }

    public void requestAuthority(final String[] sceneIds, final JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (mGuoguoBusiness == null) {
                mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
            }
            // For example, a sceneIds array of length 0 is answered with
            // CNJSResponseParameterException and the service is not called.
            if (sceneIds == null || sceneIds.length == 0 || mGuoguoBusiness == null) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            // From here the service drives the flow, and callback is answered from one of the two
            // listener methods below.
            mGuoguoBusiness.requestAuthority(sceneIds, new OnAuthorizeSceneClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Map<String, Boolean> resultMap) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange instanceof IpChange)) {
                        Map uploadMap = new HashMap();
                        // The service's per-scene Boolean results are passed to the page unchanged
                        // under resultMap.
                        uploadMap.put("resultMap", resultMap);
                        callback.invoke(ProtocolHelper.getJsResponseData(true, uploadMap, JsResponseCodeType.CNJSResponseSuccess));
                    } else {
                        ipChange.ipc$dispatch("93e51c7a", new Object[]{this, resultMap});
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("239cc86e", new Object[]{this, errorMsg});
                        return;
                    }
                    // The toast appears only for a non-empty message, but errorMsg is put in the
                    // map even when it is null or empty.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(mContainerContext, errorMsg);
                    }
                    Map uploadMap = new HashMap();
                    uploadMap.put("errorMsg", errorMsg);
                    // As on the cancel path, failure is sent with a true flag and the
                    // CNJSResponseError code.
                    callback.invoke(ProtocolHelper.getJsResponseData(true, uploadMap, JsResponseCodeType.CNJSResponseError));
                }
            });
        } else {
            ipChange.ipc$dispatch("fe4e7dfc", new Object[]{this, sceneIds, callback});
        }
    }

    // Hot-patch entry for super calls; no super method is patchable here.
    public static Object ipc$super(JsHybridAuthorizeManagerModule module, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/cainiao/logistic/hybrid/jsModule/JsHybridAuthorizeManagerModule"));
    }

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Fixed module name, returned unless $ipChange is set.
            return "AuthorizeManager";
        }
        return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }
}
