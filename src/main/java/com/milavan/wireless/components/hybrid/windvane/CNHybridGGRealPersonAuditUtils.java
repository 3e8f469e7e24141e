/*
 * Bridges two real-person verification calls from a web page to RPManager. goAudit starts
 * verification and replies at once, while getAuditStatus replies only when the status check
 * reports back through its callback. Any exception is printed and swallowed, and execute returns
 * true for every action name, including unknown ones.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridGGRealPersonAuditModule;
import com.milavan.wireless.components.rpverify.RPManager;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGRealPersonAuditUtils extends WVApiPlugin implements HybridGGRealPersonAuditModule {

    @Override
    public boolean execute(String s, String s1, final WVCallBackContext wvCallBackContext) {
        try {
            if("goAudit".equals(s)){
                // Both verification callbacks are empty, so the verification outcome never reaches
                // the page; the page must call getAuditStatus to learn it. If mContext is not an
                // Activity, the cast throws, the catch block prints the exception, and no reply is
                // sent.
                RPManager.getInstance().startVerify((Activity) mContext, new RPManager.RPVerifyCallBack() {
                    @Override
                    public void verifyPassed() {
                    }

                    @Override
                    public void verifyFailed() {
                    }
                });
                Map<String,Object> map = new HashMap<String, Object>();
                String callBackResult = JSON.toJSONString(
                        CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", map, "",true,null));
                wvCallBackContext.success(callBackResult);
            } else if("getAuditStatus".equals(s)){
                RPManager.getInstance().startStatusCheck(new RPManager.CheckUserRPStatusCallBack() {
                    @Override
                    public void verifyResult(RPVerifyStatus rpVerifyStatus) {
                        Map<String,Object> map = new HashMap<String, Object>();
                        // The status value reaches the page unchanged under the auditState key.
                        map.put("auditState",rpVerifyStatus.getStatus());
                        String callBackResult = JSON.toJSONString(
                                CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", map, "",true,null));
                        wvCallBackContext.success(callBackResult);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // True is returned even when an exception was caught, so the bridge treats the call as
        // handled.
        return true;
    }



}
