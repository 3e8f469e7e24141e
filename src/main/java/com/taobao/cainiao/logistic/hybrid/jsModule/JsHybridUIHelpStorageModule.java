/*
 * Gives hybrid JavaScript a key-value store under the module name NativeHelperStorage. The store
 * is backed by SharedPreUtils and scoped by the moduleName, key and value parsed from each JSON
 * param. Saving is asynchronous and answers through the JsCallback; loading is synchronous and
 * returns the response map directly.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.KeyValueStorageModel;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名描述：存储相关
 */
public class JsHybridUIHelpStorageModule extends BaseHybridModule {
    @JSAsyncHybrid
    public void saveStorage(final String param, final JsCallback callback) {
        try {
            // If the parse yields null, the field reads below throw, and the catch turns that,
            // like any other failure in this block, into a parameter-exception reply.
            KeyValueStorageModel keyValueStorageModel = JsParamParserUtils.parseObject(
                    param, KeyValueStorageModel.class);
            SharedPreUtils.saveStorageForJs(mContainerContext, keyValueStorageModel.moduleName,
                    keyValueStorageModel.key, keyValueStorageModel.value);
            Map map = new HashMap();
            // The reply {"didSave": true} is sent only after saveStorageForJs returns without
            // throwing.
            map.put("didSave", true);
            callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSSyncHybrid
    public Map loadStorage(String param) {
        try {
            KeyValueStorageModel keyValueStorageModel = JsParamParserUtils.parseObject(
                    param, KeyValueStorageModel.class);
            String value = SharedPreUtils.loadStorageForJs(mContainerContext,
                    keyValueStorageModel.moduleName, keyValueStorageModel.key);
            Map map = new HashMap();
            // An empty or null stored value leaves the data map empty, so JS gets success with no
            // value key; a stored "abc" comes back as {"value": "abc"}.
            if (!TextUtils.isEmpty(value)) {
                map.put("value", value);
            }
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);

        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @Override
    public String moduleName() {
        return "NativeHelperStorage";
    }
}
