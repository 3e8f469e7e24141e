/*
 * Opens the scanner screen for a result and passes the scanned string back to the Weex page.
 * jumpScannerPage routes with request code 17 and remembers callbackS, and onActivityResult
 * answers that id when the result for code 17 comes back. The two methods share mCallback, so the
 * result goes to the id from the most recent successful launch.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGScannerModule extends WXModule {

    /**
     * Identifies the scanner's result in onActivityResult. Results carrying any other request code
     * get no callback from this module.
     */
    private final static int REQUEST_CODE_SCAN = 17;

    @WXModuleAnno
    public void jumpScannerPage(String parameters, String callback, String callbackS) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("comeFrom", "GGScanner");
            // Starts the screen for a result, so the answer arrives in onActivityResult rather
            // than here.
            Router.from(mWXSDKInstance.getContext()).withExtras(bundle).forResult(REQUEST_CODE_SCAN).toUri("guoguo://go/huoyan");
            // Set only after routing succeeded. If routing throws, mCallback keeps its previous
            // value and the failure goes straight to callbackS.
            mCallback = callbackS;
            return;
        } catch (Exception e) {

        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackS, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }

    private String mCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs the matching request code, RESULT_OK and non-null data. Any other result
        // for the matching request code, such as a cancelled scan, is reported as failure.
        if (REQUEST_CODE_SCAN == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            Map map = new HashMap();
            // The scanned text is read from the "result" extra and is null when the screen did not
            // set it.
            map.put("result", data.getStringExtra("result"));
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        } else if (REQUEST_CODE_SCAN == requestCode) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }
}
