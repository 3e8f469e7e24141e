/*
 * Gives the page a string key-value store, namespaced by a moduleName and backed by
 * CNWXFeaturesModuleUtil on the container's context. It also offers an asynchronous reader for
 * files in the app's external replay directory. Each storage entry parses its content into a
 * KeyValueStorageModel and answers synchronously; any exception, a null model included, becomes a
 * CNJSResponseParameterException answer. readFile only accepts a filename that resolves inside the
 * replay directory, and it sends the file text back decoded as UTF-8.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.cainiao.logistic.hybrid.model.KeyValueStorageModel;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallback;
import unnamed.JsonUtils;

public class JsHybridKeyValueStorageModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNHybridKeyValueStorage";
    }

    @JSSyncHybrid
    public Map saveStorage(String content) {
        Map result = null;
        try {
            KeyValueStorageModel keyValueStorageModel = JsonUtils.parseObject(content, KeyValueStorageModel.class);
            // A null model, e.g. from empty content, throws here and is answered in the catch
            // block; otherwise the value is written under moduleName and key.
            CNWXFeaturesModuleUtil.saveStorage(mContainerContext, keyValueStorageModel.moduleName, keyValueStorageModel.key, keyValueStorageModel.value);
            //返回值
            Map extraData = new HashMap();
            extraData.put("didSave", true);
            result = ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            result = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        return result;
    }

    @JSSyncHybrid
    public Map loadStorage(String content) {
        Map result = null;
        try {
            KeyValueStorageModel keyValueStorageModel = JsonUtils.parseObject(content, KeyValueStorageModel.class);
            String value = CNWXFeaturesModuleUtil.loadStorage(mContainerContext, keyValueStorageModel.moduleName, keyValueStorageModel.key);
            //返回值
            Map extraData = new HashMap();
            // A null or empty stored value leaves out the value field entirely while still
            // answering success, so a missing key and an empty value look the same to the page.
            if (!TextUtils.isEmpty(value)) {
                extraData.put("value", value);
            }
            result = ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            result = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        return result;
    }

    @JSSyncHybrid
    public Map removeStorage(String content) {

        Map result = null;
        try {
            KeyValueStorageModel keyValueStorageModel = JsonUtils.parseObject(content, KeyValueStorageModel.class);
            boolean didRemoveStorage = CNWXFeaturesModuleUtil.removeStorage(mContainerContext, keyValueStorageModel.moduleName, keyValueStorageModel.key);
            //返回值
            Map extraData = new HashMap();
            // The call is answered success whether or not anything was removed; didRemove carries
            // the util's own result.
            extraData.put("didRemove", didRemoveStorage);
            result = ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            result = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        return result;
    }

    @JSAsyncHybrid
    public void readFile(String content, JsCallback callback) {
        Map result = null;
        try {
            // getExternalFilesDir may return null when external storage is unavailable; the base
            // path below then falls back to the canonical form of the empty path, which is the
            // process working directory.
            File file = mContainerContext.getExternalFilesDir("replay");
            JSONObject jsonObject = JSON.parseObject(content);
            // A missing filename field makes getString return null, so the File constructor throws
            // and the call ends in the ParameterException answer.
            File f = new File(file, jsonObject.getString("filename"));
            String basePath = (file == null ? new File("") : file).getCanonicalPath();
            // Requiring the canonical path to start with the base plus a separator rejects names
            // such as "../x" that resolve outside the directory, and also rejects the directory
            // itself, e.g. an empty filename.
            if (!f.getCanonicalPath().startsWith(basePath + File.separator)) {
                throw new IllegalArgumentException("filename");
            }
            // A missing or empty file has length 0 and is answered as a parameter exception.
            if (f.length() > 0) {
                //返回值
                FileInputStream fin = new FileInputStream(f);
                byte[] buffer;
                int len;
                try {
                    // The buffer is sized from available() and filled by one read; len, not
                    // buffer.length, bounds the decoded text.
                    buffer = new byte[fin.available()];
                    len = fin.read(buffer); //读文件
                } finally {
                    fin.close();
                }
                String replayInfo = new String(buffer, 0, len, "UTF-8");

                Map extraData = new HashMap();
                extraData.put("replayInfo", replayInfo);
                result = ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess);
                callback.respond(result);
            } else {
                callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } catch (Exception e) {
            result = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            callback.respond(result);
        }

    }
}
