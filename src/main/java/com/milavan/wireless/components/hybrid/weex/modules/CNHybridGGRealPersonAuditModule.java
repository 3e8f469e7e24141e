/*
 * Exposes two real-person verification calls to Weex pages, both going through the RPManager
 * singleton. goAudit starts verification on the hosting activity and reports success as soon as it
 * has started, without waiting for the outcome. getAuditStatus starts a status check and answers
 * only from its callback, with the status value under auditState. In both, an exception while
 * starting sends the failure callback instead.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.Activity;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridGGRealPersonAuditApi;
import com.milavan.wireless.components.rpverify.RPManager;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGRealPersonAuditModule extends WXModule {

    private HybridGGRealPersonAuditApi mApi;

    public CNHybridGGRealPersonAuditModule() {
        this.mApi = new HybridGGRealPersonAuditApi();
    }

    @WXModuleAnno
    public void goAudit(String parameters, String callback) {
        try {
            // The cast requires the Weex instance's context to be an Activity. Otherwise the
            // ClassCastException leads to the failure callback below.
            RPManager.getInstance().startVerify((Activity) mWXSDKInstance.getContext(), new com.milavan.wireless.components.rpverify.RPManager.RPVerifyCallBack() {
                @Override
                public void verifyPassed() {

                }

                @Override
                public void verifyFailed() {

                }
            });
            // Empty map, so the success result carries no data.
            Map<String, Object> map = new HashMap<>();
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            return;
        } catch (Exception e) {

        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }

    @WXModuleAnno
    public void getAuditStatus(String parameters, String callback) {
        try {
            // No callback is sent here on success. The page hears back only when verifyResult
            // runs.
            RPManager.getInstance().startStatusCheck(new RPManager.CheckUserRPStatusCallBack() {
                @Override
                public void verifyResult(RPVerifyStatus verifyStatus) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("auditState", verifyStatus.getStatus());
                    // The anonymous class reads the callback parameter, so that parameter must
                    // stay effectively final.
                    WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                }
            });
            // Returning here skips the failure callback below, which runs only if starting the
            // check threw.
            return;
        } catch (Exception e) {

        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }
}
