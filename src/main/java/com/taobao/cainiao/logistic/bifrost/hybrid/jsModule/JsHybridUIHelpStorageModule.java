/*
 * Lets hybrid JS pages save and read string values through SharedPreUtils, grouped by the module
 * name and key of a parsed KeyValueStorageModel. saveStorage replies asynchronously through a
 * JsCallback, while loadStorage returns its response map to the caller synchronously. Any
 * exception, including the one thrown when parsing yields a null model, becomes a
 * parameter-exception response.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.jsModule;

import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.KeyValueStorageModel;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.JsParamParserUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;

public class JsHybridUIHelpStorageModule extends BaseHybridModule {

    @Override
    public String moduleName() {
        return "NativeHelperStorage";
    }

    @JSAsyncHybrid
    public void saveStorage(String params, final JsCallback callback) {
        try {
            KeyValueStorageModel keyValueStorageModel = JsParamParserUtils.parseObject(
                    params, KeyValueStorageModel.class);

            // A null model from parsing throws here, and that case is handled by the catch below.
            SharedPreUtils.saveStorageForJs(mContainerContext, keyValueStorageModel.moduleName,
                    keyValueStorageModel.key, keyValueStorageModel.value);
            Map data = new HashMap();
            // didSave is true whenever saveStorageForJs returned without throwing.
            data.put("didSave", true);
            callback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSSyncHybrid
    public Map loadStorage(String params) {
        try {
            KeyValueStorageModel keyValueStorageModel = JsParamParserUtils.parseObject(params, KeyValueStorageModel.class);
            String value = SharedPreUtils.loadStorageForJs(mContainerContext, keyValueStorageModel.moduleName, keyValueStorageModel.key);
            Map data = new HashMap();
            // An empty or missing value leaves data empty, so JS sees success with no value field
            // rather than an error; for example, an unknown key gives success with {}.
            if (!TextUtils.isEmpty(value)) {
                data.put("value", value);
            }

            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

}
