/*
 * Handles the setStringToPasteboard bridge call by parsing params into a PasteBoardModel, putting
 * its content on the system clipboard and answering the page with a success payload. Any other
 * action returns false so the bridge can try another handler, and a null context also yields
 * false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.ClipboardManager;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.weex.model.PasteBoardModel;

public class CNHybridPasteBoardUtils extends WVApiPlugin {

    private final String ACTION_PASTE = "setStringToPasteboard";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean result = false;
        if (mContext == null) {
            return result;
        }

        // Parsing happens before the action check. When params parse to null, the copy branch
        // reports an error and returns true without touching the clipboard.
        PasteBoardModel model = JSON.parseObject(params, PasteBoardModel.class);

        // 处理复制
        if (ACTION_PASTE.equals(action)) {
            if (model == null) {
                callback.error();
                return true;
            }
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(model.content); // 将内容放入粘贴管理器
            result = true;

            String callbackData = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            callback.success(callbackData);
        }
        return result;
    }

}
