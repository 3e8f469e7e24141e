/*
 * Reads and writes per-user config values for a web page through PackageUserConfigHelper. Both
 * methods parse the JSON for "clientKey" (and "clientValue" when setting) and call the helper
 * asynchronously. They reply with {"result": ...} and the helper's success flag. A parsing failure
 * gets a parameter-exception reply instead.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.packagelist.manager.PackageUserConfigHelper;
import com.milavan.wireless.utils.userconfig.UserConfigHelper;

import java.util.HashMap;

public class JsHybridPackageUserConfigModule extends JsHybridBaseModule {

    /**
     * These are the JSON field names the page must use for the key and the value.
     */
    private final String CLIENT_KEY = "clientKey";
    private final String CLIENT_VALUE = "clientValue";

    @Override
    public String moduleName() {
        return "CNPackageUserConfigHybrid";
    }

    @JSAsyncHybrid
    public void getConfig(String jsonData, final JsCallback callback){
        try {
            // Malformed JSON throws here, and a null result makes the next line throw; both end in
            // the catch with a parameter-exception reply.
            JSONObject jsonObj = JSON.parseObject(jsonData);
            // A missing key yields null, which is passed on to the helper as is.
            String clientKey = jsonObj.getString(CLIENT_KEY);

            PackageUserConfigHelper.getInstance().getConfig(clientKey, new UserConfigHelper.DataRequestCallback() {
                @Override
                public void dataCallback(boolean isSuccess, String result) {
                    HashMap map = new HashMap();
                    map.put("result", result);
                    // The response code is CNJSResponseSuccess in every case, so the page must
                    // read the success flag, which mirrors isSuccess, to detect failure.
                    callback.invoke(ProtocolHelper.getJsResponseData(isSuccess, map, JsResponseCodeType.CNJSResponseSuccess));
                }
            });

        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSAsyncHybrid
    public void setConfig(String jsonData, final JsCallback callback){
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);

            String clientKey = jsonObj.getString(CLIENT_KEY);
            String clientValue = jsonObj.getString(CLIENT_VALUE);

            // The reply comes only from the helper's callback, and no timeout is applied here.
            PackageUserConfigHelper.getInstance().setConfig(clientKey ,clientValue ,new UserConfigHelper.DataRequestCallback() {
                @Override
                public void dataCallback(boolean isSuccess, String result) {
                    HashMap map = new HashMap();
                    map.put("result", result);
                    callback.invoke(ProtocolHelper.getJsResponseData(isSuccess, map, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }
}
