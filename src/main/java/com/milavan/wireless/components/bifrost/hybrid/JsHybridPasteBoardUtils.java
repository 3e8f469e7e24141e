/*
 * Exposes the system clipboard to a web page. getStringFromPasteboard asks ClipboardUtil for the
 * text and replies with {"content": ...}. setStringToPasteboard requires a non-empty "content"
 * field, copies it to the clipboard, and may also save it to external storage before replying
 * success. Every failure in the set path replies with CNJSResponseError, and parse or write
 * exceptions are also logged.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.ClipboardUtil;
import com.milavan.wireless.utils.io.CNExtranalStorageUtil;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;

public class JsHybridPasteBoardUtils extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "PasteBoard";
    }

    @JSAsyncHybrid
    public void getStringFromPasteboard(String jsonData, final JsCallback callback){
        // The reply is sent only when ClipboardUtil calls handleResult, and its result is passed
        // through unchanged.
        ClipboardUtil.obtainDataToClipboard(new ClipboardUtil.obtainDataToClipboardCallBack() {
            @Override
            public void handleResult(String result) {
                // 返回json数据
                HashMap map =new HashMap();
                map.put("content",result);
                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
            }
        });
    }

    @JSAsyncHybrid
    public void setStringToPasteboard(String jsonData, final JsCallback callback){
        // A null or empty payload is refused before any parsing.
        if(TextUtils.isEmpty(jsonData)){
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }

        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            String content = jsonObj.getString("content");

            // A missing or empty "content" field is an error, so the clipboard is never set to an
            // empty string from here.
            if(TextUtils.isEmpty(content)){
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }

            ClipboardUtil.setDataToClipboard(content.toString());

            // The file write runs after the clipboard is already set, so an exception from it
            // gives an error reply even though the copy happened.
            writeToFile(content.toString() );

            // 返回json数据
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            // 异常
            Log.e(moduleName(), "setStringToPasteboard error", e);
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * 把数据写入到外部存储中，通过OrangeConfig控制是否开启
     */
    private void writeToFile(String value){
        // Writes only when the value is non-empty and the "wirte_paste_file" key in group
        // "target_update" reads exactly "true". Its default is "false", so a missing config keeps
        // this off. Each write creates a new file named with the current time in milliseconds
        // followed by ".json".
        if(!TextUtils.isEmpty(value) && TextUtils.equals("true", OrangeConfig.getInstance().getConfig("target_update", "wirte_paste_file", "false"))){
            CNExtranalStorageUtil.saveExternalTxtFile(MilavanApplication.getInstance(), value, System.currentTimeMillis()+".json");
        }
    }
}
