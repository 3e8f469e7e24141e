/*
 * Copies the content string from a Weex call's JSON params into the system clipboard, then reports
 * through the given callback id whether that worked.
 */
package com.milavan.wireless.weex.modules;

import android.content.Context;
import android.text.ClipboardManager;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.weex.model.PasteBoardModel;
import com.pnf.dex2jar0;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNPasteBoardModule extends WXModule {

    /**
     * 设置字符串到粘贴板
     */
    @WXModuleAnno
    public void setStringToPasteboard(String params, String callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        // Any failure, such as a parse error, a null model or a missing clipboard service, reports
        // with the success flag false instead of true.
        try {
            PasteBoardModel pasteBoardModel = JSON.parseObject(params, PasteBoardModel.class);
            ClipboardManager manager = (ClipboardManager)mWXSDKInstance.d().getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(pasteBoardModel.content);

            WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (Exception e) {
            WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }

    }
}
