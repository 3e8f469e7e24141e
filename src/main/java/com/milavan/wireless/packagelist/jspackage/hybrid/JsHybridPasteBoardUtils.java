/*
 * Lets a web page read and write the device clipboard. getStringFromPasteboard returns the
 * clipboard text through ClipboardUtil's callback. setStringToPasteboard copies the page's content
 * field to the clipboard and also saves it via writeToFile as a new .json file under the app's
 * private files directory.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.ClipboardUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class JsHybridPasteBoardUtils extends JsHybridBaseModule{
    // 默认存放目录(应用私有文件目录下)
    private static final String ROOT_DIR = "com.milavan.wireless";

    /**
     * params is unused; the page is answered only from the clipboard callback, and each answer is
     * a success carrying the callback's response under "content".
     */
    @JSAsyncHybrid
    public void getStringFromPasteboard(final String params, final JsCallback jsCallback) {
        ClipboardUtil.obtainDataToClipboard(new ClipboardUtil.obtainDataToClipboardCallBack() {
            @Override
            public void handleResult(String response) {
                Map<String, Object> returnData = new HashMap<String, Object>();
                returnData.put("content", response);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, returnData, JsResponseCodeType.CNJSResponseSuccess));
            }
        });
    }

    /**
     * Empty input, JSON without a non-empty content field, or any Throwable during parsing or the
     * clipboard write yields a CNJSResponseError reply; writeToFile catches its own exceptions, so
     * a failed save still replies success.
     */
    @JSAsyncHybrid
    public void setStringToPasteboard(String params, JsCallback jsCallback) {
        if(TextUtils.isEmpty(params)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String content = jsonObject.getString("content");
            if (!TextUtils.isEmpty(content)) {
                ClipboardUtil.setDataToClipboard(content);
                writeToFile(content);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Throwable t) {
            Log.e(moduleName(), "setStringToPasteboard error", t);
        }
        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
    }

    /**
     * 存放文本文件(json文件)
     * 存放在应用私有文件目录中，文件名由当前时间自动生成
     */
    private void writeToFile(String file) {
        if(TextUtils.isEmpty(file)) return;
        try {
            File rootDirFile = new File(MilavanApplication.getInstance().getFilesDir(), ROOT_DIR);
            if (!rootDirFile.exists()) {
                rootDirFile.mkdirs();
            }
            // Each call targets a file named by the current millisecond count plus ".json"; if
            // that name already exists, createNewFile returns false and nothing is written.
            File jsonFile = new File(rootDirFile, System.currentTimeMillis() + ".json");
            if(jsonFile.createNewFile()){
                RandomAccessFile randomAccessFile = new RandomAccessFile(jsonFile, "rwd");
                // The file was just created, so seeking to its length lands at 0; "rwd" mode
                // writes the content through to storage synchronously on each write.
                randomAccessFile.seek(jsonFile.length());
                randomAccessFile.write(file.getBytes());
                randomAccessFile.close();
            }
        } catch (Exception e) {
            MilavanLog.e("PasteBoard#writeToFile", e.getMessage());
        }
    }

    @Override
    public String moduleName() {
        return "PasteBoard";
    }
}
