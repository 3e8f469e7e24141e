/*
 * Background task that uploads device data from val$map and then reports the outcome to an
 * optional listener. The upload and the token lookup by val$sn both use the outer client's
 * context. A zero upload result passes the read token with code 0, and any other result passes an
 * empty string with that code.
 */
package com.alipay.apmobilesecuritysdk.face;

import com.alipay.apmobilesecuritysdk.token.DeviceTokenReader;
import com.alipay.apmobilesecuritysdk.token.DeviceTokenUploader;
import com.pnf.dex2jar2;

import java.util.Map;

class DeviceTokenClient$1 implements Runnable {
    final DeviceTokenClient this$0;
    final Map val$map;
    final DeviceTokenClient.InitResultListener val$resultCallback;
    final String val$sn;

    DeviceTokenClient$1(DeviceTokenClient this$0, Map map, DeviceTokenClient.InitResultListener initResultListener, String str) {
        this.this$0 = this$0;
        this.val$map = map;
        this.val$resultCallback = initResultListener;
        this.val$sn = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        dex2jar2.setFlag(dex2jar2.isEnabled() ? 1 : 0);
        int ret = DeviceTokenUploader.upload(this.this$0.context, this.val$map);
        // With no listener the upload still runs, but no token is read.
        if (this.val$resultCallback != null) {
            String str = DeviceTokenReader.getToken(this.this$0.context, this.val$sn);
            if (ret == 0) {
                this.val$resultCallback.onResult(str, 0);
            } else {
                this.val$resultCallback.onResult("", ret);
            }
        }
    }
}
