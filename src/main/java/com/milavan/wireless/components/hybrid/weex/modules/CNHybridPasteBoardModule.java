/*
 * Copies a string from a Weex page to the system clipboard and answers with success or failure
 * once.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.content.Context;
import android.text.ClipboardManager;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.weex.model.PasteBoardModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNHybridPasteBoardModule extends WXModule {
    /**
     * param is JSON with a content field. Any failure, such as bad JSON, a null model or a missing
     * clipboard service, is caught and answered with success false.
     */
    @WXModuleAnno
    public void setStringToPasteboard(String param, final String callback) {
        try {
            PasteBoardModel pasteBoardModel = JSON.parseObject(param, PasteBoardModel.class);
            // Uses the older android.text.ClipboardManager API, whose setText takes plain text
            // with no ClipData label; the clipboard service object is an instance of this class.
            ClipboardManager c = (ClipboardManager) mWXSDKInstance.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(pasteBoardModel.content);
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch( Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }
}
