/*
 * Exposes a native key-value store and a file reader to JavaScript under the module name
 * "CNHybridKeyValueStorage". The three synchronous calls each parse their JSON argument into a
 * KeyValueStorageModel, pass its moduleName and key to CNWXFeaturesModuleUtil with the container
 * context inherited from the base module, and return a response map built by ProtocolHelper.
 * readFile is asynchronous: it reads one file from the app's external "replay" directory and
 * delivers its text through the JS callback. Exceptions, including malformed JSON, become a
 * parameter-exception response instead of reaching the bridge.
 */
package com.milavan.wireless.crawler.js;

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
    public Map saveStorage(String jsonObject) {
        Map ret = null;
        try {
            // A parse failure or a null model both end in the catch block, where they are reported
            // as a parameter exception.
            KeyValueStorageModel valueStorageObject =  JsonUtils.parseObject(jsonObject, KeyValueStorageModel.class);
            CNWXFeaturesModuleUtil.saveStorage(mContainerContext, valueStorageObject.moduleName, valueStorageObject.key, valueStorageObject.value);
            Map extraInfo = new HashMap();
            // didSave is set to true whenever saveStorage returns without throwing.
            extraInfo.put("didSave", true);
            ret = ProtocolHelper.getJsResponseData(true, extraInfo, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            ret = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        return ret;
    }

    @JSSyncHybrid
    public Map loadStorage(String jsonObject) {
        Map ret = null;
        try {
            KeyValueStorageModel valueStorageObject =  JsonUtils.parseObject(jsonObject, KeyValueStorageModel.class);
            String getValue = CNWXFeaturesModuleUtil.loadStorage(mContainerContext, valueStorageObject.moduleName, valueStorageObject.key);
            Map extraInfo = new HashMap();
            // A null or empty stored value leaves out the "value" key, so JS gets a success
            // response with no value rather than an empty string.
            if(!TextUtils.isEmpty(getValue)) {
                extraInfo.put("value", getValue);
            }
            ret = ProtocolHelper.getJsResponseData(true, extraInfo, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            ret = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        return ret;
    }

    @JSSyncHybrid
    public Map removeStorage(String jsonObject) {
        Map ret = null;
        try {
            KeyValueStorageModel valueStorageObject =  JsonUtils.parseObject(jsonObject, KeyValueStorageModel.class);
            boolean isSuccess = CNWXFeaturesModuleUtil.removeStorage(mContainerContext, valueStorageObject.moduleName, valueStorageObject.key);
            Map extraInfo = new HashMap();
            // Removal reports the store's own boolean, so didRemove can be false inside an overall
            // success response.
            extraInfo.put("didRemove", isSuccess);
            ret = ProtocolHelper.getJsResponseData(true, extraInfo, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            ret = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        return ret;
    }

    @JSAsyncHybrid
    public void readFile(String param, JsCallback callback) {
        try {
            // getExternalFilesDir can return null when external storage is unavailable;
            // resolveInReplayDir then uses the working directory as its base.
            File replayDir = mContainerContext.getExternalFilesDir("replay");

                JSONObject jsonObject = JSON.parseObject(param);
                File file = resolveInReplayDir(replayDir, jsonObject.getString("filename"));
                // A missing file also has length 0, so both absent and empty files get a
                // parameter-exception response.
                if (file.length() > 0) {
                    FileInputStream fis = new FileInputStream(file);
                    byte[] buffer;
                    int num;
                    try {
                        // The buffer is sized from available(), and num records how many bytes the
                        // single read filled, so only those bytes are decoded below.
                        buffer = new byte[fis.available()];
                        num = fis.read(buffer);
                    } finally {
                        fis.close();
                    }

                    String res = new String(buffer, 0, num, "UTF-8");

                    Map map = new HashMap();
                    map.put("replayInfo", res);
                    callback.respond(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                }

        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }

    }

    /**
     * Builds the file under replayDir and rejects names that lead out of it: both paths are made
     * canonical, which resolves ".." and symbolic links, and the target must equal the base or
     * start with the base path plus a separator. For example "a/../b.json" resolves to base/b.json
     * and passes, while "../other.json" resolves outside and throws IllegalArgumentException,
     * which readFile reports as a parameter exception. Adding the separator stops a sibling such
     * as "replay2" from matching the prefix "replay".
     */
    private static File resolveInReplayDir(File replayDir, String filename) throws java.io.IOException {
        File file = new File(replayDir, filename);
        File base = (replayDir != null ? replayDir : new File("")).getCanonicalFile();
        File target = file.getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator) && !target.equals(base)) {
            throw new IllegalArgumentException("filename");
        }
        return file;
    }

}
