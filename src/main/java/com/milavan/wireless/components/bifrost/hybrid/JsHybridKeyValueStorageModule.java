/*
 * Exposes key-value storage and replay-file reading to JavaScript through the hybrid bridge, plus
 * Java-side helpers that add expiry on top of that storage. The three sync bridge methods parse a
 * JSON parameter into a KeyValueStorageModel, call CNWXFeaturesModuleUtil with the container
 * context, and wrap the outcome in a ProtocolHelper response map. saveItem, getItem and removeItem
 * reuse those bridge methods by building JSON parameters themselves and reading the response maps
 * back as JsResponseData. Each item is kept under two keys: one for the value and one holding its
 * expiry time in epoch milliseconds. setContext must supply mContainerContext before any call, and
 * destroy clears it.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.common.bean.JsResponseData;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.cainiao.logistic.hybrid.model.KeyValueStorageModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JsHybridKeyValueStorageModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridKeyValueStorage";
    }

    public final static String WRAP_KEY = "__expired_at__";
    public final static String VALUE_KEY = "value";
    public final static String DATA_KEY = "data";
    public final static String SUCCESS_KEY = "success";

    /**
     * 保存本地存储
     */
    @JSSyncHybrid
    public Map saveStorage(String param) {
        try {
            KeyValueStorageModel storageModel = JsParamParserUtils.parseObject(param,KeyValueStorageModel.class);
            // Any exception, whether from parsing or from the store, is caught below and answered
            // as a parameter exception with success false.
            CNWXFeaturesModuleUtil.saveStorage(mContainerContext, storageModel.moduleName, storageModel.key, storageModel.value); // 保存本地存储中
            Map dataMap = new HashMap();
            dataMap.put("didSave", true);
            return ProtocolHelper.getJsResponseData(true, dataMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    /**
     * 获取本地存储
     */
    @JSSyncHybrid
    public Map loadStorage(String param) {
        try {
            KeyValueStorageModel storageModel = JsParamParserUtils.parseObject(param,KeyValueStorageModel.class);
            String value = CNWXFeaturesModuleUtil.loadStorage(mContainerContext, storageModel.moduleName, storageModel.key);
            Map dataMap = new HashMap();
            // An empty or missing value leaves the data map empty, so callers find no "value"
            // entry rather than an empty string.
            if(!TextUtils.isEmpty(value))
            {
                dataMap.put("value",value);
            }
            return ProtocolHelper.getJsResponseData(true, dataMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    /**
     * 删除本地存储
     */
    @JSSyncHybrid
    public Map removeStorage(String param) {
        try {
            KeyValueStorageModel storageModel = JsParamParserUtils.parseObject(param,KeyValueStorageModel.class);
            boolean didRemove = CNWXFeaturesModuleUtil.removeStorage(mContainerContext, storageModel.moduleName, storageModel.key);
            Map dataMap = new HashMap();
            // Reports the store's own result, so removing an absent key can still return success
            // true with didRemove false.
            dataMap.put("didRemove", didRemove);
            return ProtocolHelper.getJsResponseData(true, dataMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    /**
     * 读取文件
     */
    @JSAsyncHybrid
    public void readFile(String param, JsCallback callback) {
        try {
            File replayDirectory = mContainerContext
                    .getExternalFilesDir("replay");
            JSONObject paramJson = JSON.parseObject(param);
            // The filename comes from JavaScript, so it is resolved against the app's external
            // "replay" directory and checked before any read.
            File replayFile = new File(replayDirectory,
                    paramJson.getString("filename"));
            if (!isInsideDirectory(replayDirectory, replayFile)) {
                throw new IllegalArgumentException("filename");
            }
            // A missing or empty file has length 0 and is answered as a parameter exception, just
            // as thrown errors are below.
            if (replayFile.length() > 0) {
                FileInputStream fis = new FileInputStream(replayFile);
                byte[] buffer;
                int byteCount;
                try {
                    // The buffer is sized from available() and the string is built from the count
                    // actually read, decoded as UTF-8.
                    buffer = new byte[fis.available()];
                    byteCount = fis.read(buffer);
                } finally {
                    fis.close();
                }
                String replayInfo = new String(buffer, 0, byteCount, "UTF-8");
                Map dataMap = new HashMap();
                dataMap.put("replayInfo", replayInfo);
                callback.invoke(ProtocolHelper.getJsResponseData(true, dataMap, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links, so a filename such as "../other"
     * resolves outside the base and returns false. The separator is appended before the prefix
     * test so that "/x/replay2/f" does not count as inside "/x/replay". A null directory falls
     * back to the canonical current directory.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = (directory != null ? directory : new File("")).getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    public void setContext(Context context) {
        this.mContainerContext = context;
    }

    /**
     * Returns the stored value, or null when it is absent, expired or any step throws. Both the
     * value entry and the expiry entry are read through loadStorage, and each response map is
     * turned back into JsResponseData by a JSON round trip.
     */
    public Object getItem(String storageFlag, String key) {
        try {
            // get 过期时间
            HashMap dataKey = getOriginParam(storageFlag, wrapKey(storageFlag, key));
            HashMap expiredKey = getOriginParam(storageFlag, wrapExpiredKey(storageFlag, key));
            Map dataResult = loadStorage(JSON.toJSONString(dataKey));
            Map expiredResult = loadStorage(JSON.toJSONString(expiredKey));
            long expiredTime = -1;
            boolean isExpired;
            JsResponseData dataResponse = JSON.parseObject(JSON.toJSONString(dataResult),JsResponseData.class);
            JsResponseData expiredResponse = JSON.parseObject(JSON.toJSONString(expiredResult),JsResponseData.class);
            if (expiredResponse != null && expiredResponse.success && expiredResponse.data != null && expiredResponse.data.get(VALUE_KEY) != null) {
                // The expiry is stored as a decimal string, so it is rebuilt with string
                // concatenation and Long.parseLong; only a positive time turns on the expiry
                // check.
                expiredTime = Long.parseLong(expiredResponse.data.get(VALUE_KEY) + "");
                isExpired = expiredTime > 0;
            } else {
                isExpired = false;
            }
            // 过期数据不再向业务返回，在获取数据时执行过期清理逻辑
            if (isExpired && System.currentTimeMillis() >= expiredTime) {
                removeItem(storageFlag, key);
                return null;
            }
            if (dataResponse != null && dataResponse.success) {
                    return dataResponse.data.get(VALUE_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always deletes the value entry, but deletes the expiry entry only after loadStorage shows it
     * holds a non-empty value.
     */
    public void removeItem(String storageFlag, String key) {
        try {
            removeStorage(JSON.toJSONString(getOriginParam(storageFlag, wrapKey(storageFlag, key))));
            HashMap paramMap = getOriginParam(storageFlag, wrapExpiredKey(storageFlag, key));
            Map resultMap = loadStorage(JSON.toJSONString(paramMap));
            JsResponseData response = JSON.parseObject(JSON.toJSONString(resultMap), JsResponseData.class);
            if(response != null && response.success && response.data != null && response.data.get(VALUE_KEY) != null)
            {
                removeStorage(JSON.toJSONString(paramMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * timeOut is in seconds and turned into an absolute epoch-millisecond deadline. For example,
     * timeOut 60 at time T stores T + 60000. A timeOut of zero or less writes no expiry entry. The
     * results of saveStorage are not checked.
     */
    public void saveItem(String storageFlag, String key, Object value, long timeOut) {
        saveStorage(JSON.toJSONString(getOriginParam(storageFlag,wrapKey(storageFlag,key),value)));
        if (timeOut > 0) {
            String expiredAt = timeOut * 1000 + System.currentTimeMillis() + "";
            saveStorage(JSON.toJSONString(getOriginParam(storageFlag, wrapExpiredKey(storageFlag, key), expiredAt)));
        }
    }

    /**
     * Builds the JSON parameter shape that the bridge methods parse, with only the "key" field
     * set.
     */
    private HashMap<String, Object> getOriginParam(String storageFlag, String key) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", key);
        return hashMap;
    }

    private HashMap<String, Object> getOriginParam(String storageFlag, String key, Object value)
    {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", key);
        hashMap.put(VALUE_KEY, value);
        return hashMap;
    }

    /**
     * The storage flag is a plain prefix. For example, flag "a" and key "b" give "ab".
     */
    public String wrapKey(String storageFlag, String key) {
        return storageFlag + key;
    }

    /**
     * Puts WRAP_KEY between the flag and the key, so flag "a" and key "b" give "a__expired_at__b"
     * for the expiry entry.
     */
    public String wrapExpiredKey(String storageFlag, String key) {
        return wrapKey(storageFlag, WRAP_KEY + key);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != this.mContainerContext) {
            this.mContainerContext = null;
        }
    }

}
