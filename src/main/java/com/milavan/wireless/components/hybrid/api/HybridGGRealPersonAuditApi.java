/*
 * Connects a hybrid caller to the real-person verification service in RPManager. goAudit starts
 * the verification flow but drops its outcome, so a caller learns the result only by calling
 * getAuditStatus afterwards.
 */
package com.milavan.wireless.components.hybrid.api;

import android.app.Activity;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.rpverify.RPManager;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class HybridGGRealPersonAuditApi {
    /**
     * 跳转到实名认证页面
     */
    public void goAudit(Activity activity) {
        // Both callback methods are empty, so a pass or a failure changes nothing here and nothing
        // is reported back to the caller.
        RPManager.getInstance().startVerify(activity, new RPManager.RPVerifyCallBack() {

            @Override
            public void verifyPassed() {
            }

            @Override
            public void verifyFailed() {
            }
        });
    }

    /**
     * 获取实名认证状态
     * @param callback
     */
    public void getAuditStatus(final Callback callback) {
        RPManager.getInstance().startStatusCheck(new RPManager.CheckUserRPStatusCallBack() {
            @Override
            public void verifyResult(RPVerifyStatus rpVerifyStatus) {
                WritableMap result = new WritableNativeMap();
                // The status from RPVerifyStatus is passed as a raw integer under the key
                // auditState.
                result.putInt("auditState", rpVerifyStatus.getStatus());
                // Always reported as a success with no error, whatever status came back.
                callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
            }
        });
    }
}
