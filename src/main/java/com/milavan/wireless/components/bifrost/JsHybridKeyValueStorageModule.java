/*
 * Gives JavaScript, through the module named CNHybridKeyValueStorage, key-value storage scoped by
 * module name and key, plus reading of files under the app's external "replay" directory. The
 * storage methods parse a KeyValueStorageModel and delegate to CNWXFeaturesModuleUtil with the
 * container context. Every method catches all exceptions and answers them as a parameter
 * exception, so a null model, which fails on field access, gives that answer too. readFile first
 * checks that the requested name resolves inside the replay directory.
 */
package com.milavan.wireless.components.bifrost;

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
import java.io.IOException;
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
    public Map saveStorage(String param) {
        try {
            KeyValueStorageModel keyValueStorageModel = JsonUtils.parseObject(param, KeyValueStorageModel.class);
            // A null value field is passed through as is; didSave is set to true whenever this
            // call returns without throwing.
            CNWXFeaturesModuleUtil.saveStorage(mContainerContext, keyValueStorageModel.moduleName, keyValueStorageModel.key, keyValueStorageModel.value);
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("didSave", true);
            return ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSSyncHybrid
    public Map loadStorage(String param) {
        try {
            KeyValueStorageModel keyValueStorageModel = JsonUtils.parseObject(param, KeyValueStorageModel.class);
            String value = CNWXFeaturesModuleUtil.loadStorage(mContainerContext, keyValueStorageModel.moduleName, keyValueStorageModel.key);
            Map<String, String> paramsMap = new HashMap<String, String>();
            // An empty or null stored value leaves out the value key but is still answered as
            // success, so JS must check for the key.
            if (!TextUtils.isEmpty(value)) {
                paramsMap.put("value", value);
            }
            return ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSSyncHybrid
    public Map removeStorage(String param) {
        try {
            KeyValueStorageModel keyValueStorageModel = JsonUtils.parseObject(param, KeyValueStorageModel.class);
            boolean hasRemove = CNWXFeaturesModuleUtil.removeStorage(mContainerContext, keyValueStorageModel.moduleName, keyValueStorageModel.key);
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // A missing key is not an error: it yields success with didRemove set to false, as
            // long as the util returns false rather than throwing.
            paramsMap.put("didRemove", hasRemove);
            return ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSAsyncHybrid
    public void readFile(String param, JsCallback callback) {
        try {
            File file = mContainerContext.getExternalFilesDir("replay");
            JSONObject json = JSON.parseObject(param);
            // A missing filename key gives a null child name, and new File then throws
            // NullPointerException, which the catch below answers as a parameter exception. If
            // getExternalFilesDir returns null, the name is resolved on its own and checked
            // against the current working directory instead.
            File targetFile = new File(file, json.getString("filename"));
            if (!isInsideDirectory(file != null ? file : new File(""), targetFile)) {
                throw new SecurityException("filename outside replay directory");
            }
            // A missing file reports length 0 and is answered as a parameter exception, the same
            // as an empty file.
            if (targetFile.length() > 0) {
                FileInputStream inputStream = new FileInputStream(targetFile);
                byte [] buffer;
                int length;
                try {
                    buffer = new byte[inputStream.available()];
                    length = inputStream.read(buffer);
                } finally {
                    inputStream.close();
                }
                // Only the bytes actually read are decoded, as UTF-8, and returned whole under
                // replayInfo.
                String str = new String(buffer, 0, length, "UTF-8");
                Map<String, String> fileInfo = new HashMap<String, String>();
                fileInfo.put("replayInfo", str);
                callback.invoke(ProtocolHelper.getJsResponseData(true, fileInfo, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The base is given a trailing separator so that a sibling like "/data/replay2/x" does not
     * match the base "/data/replay"; the base directory itself, "/data/replay", also fails because
     * it lacks the separator.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
}
