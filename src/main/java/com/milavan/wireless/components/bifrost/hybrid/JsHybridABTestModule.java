/*
 * Exposes a JS bridge module named "CNHybridABTest" with one async call, activate. activate parses
 * a JSON string, activates an A/B test through UTABTest with the component, module, custom
 * attributes and page object, and replies to JS with the resulting VariationSet converted by
 * HybridABTestApi. Every method first checks the static $ipChange. When it is set, the call is
 * handed to it with a method signature string and the argument array, and the local body is
 * skipped.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.VariationSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.api.HybridABTestApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

public class JsHybridABTestModule extends JsHybridBaseModule {
    /**
     * Static hook read at the start of each method; while it is null, every method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private final String TAG = "JsHybridABTestModule";

    /**
     * Converts the VariationSet returned by UTABTest into the data carried in the success reply.
     */
    public HybridABTestApi mApi = new HybridABTestApi();


    @Override
    public String moduleName() {
        IpChange ipChange3 = $ipChange;
        if (ipChange3 != null && (ipChange3 instanceof IpChange)) {
            return (String) ipChange3.ipc$dispatch("moduleName.()Ljava/lang/String;", new Object[]{this});
        }
        return "CNHybridABTest";
    }

    @JSAsyncHybrid
    public void activate(String str, JsCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("activate.(Ljava/lang/String;Lcom/milavan/bifrost/jsbridge/jsinterface/callback/JsCallback;)V", new Object[]{this, str, jsCallback});
        } else if (TextUtils.isEmpty(str)) {
            MilavanLog.e(TAG, "js param is empty,return this ");
        } else {
            try {
                // Expected input looks like
                // {"component":"c","module":"m","customAttributes":{"k":"v"}}; a malformed string
                // throws here and is answered from the catch block.
                JSONObject parseObject = JSONObject.parseObject(str);
                String string = parseObject.getString("component");
                String string2 = parseObject.getString("module");
                String string3 = parseObject.getString("pageObject");
                // customAttributes is optional; without it an empty attribute map is used.
                // pageObject may be absent and is passed on as null.
                JSONObject customAttributes = parseObject.getJSONObject("customAttributes");
                Map<String, Object> innerMap = customAttributes != null ? customAttributes.getInnerMap() : new HashMap<String, Object>();
                // Component and module are both required; if either is missing, the reply is a
                // parameter exception and UTABTest is never called.
                if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string2)) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }
                VariationSet activate = UTABTest.activate(string, string2, innerMap, string3);
                // The success reply wraps the assembled entity, so JS receives the variation data
                // and not the raw VariationSet.
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, this.mApi.assembleHybridReturnEntity(activate), JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.e(TAG, "parse json error " + e.getMessage() + "," + e.getStackTrace().toString());
                // Any exception from parsing, activation or result assembly is answered with
                // CNJSResponseError.
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        }
    }

    // com.android.alibaba.ip.runtime.IpChange
    public static Object ipc$super(JsHybridABTestModule jsHybridABTestModule, String str, Object... objArr) throws InstantReloadException {
        // Matches no method name: it always ends by throwing InstantReloadException with the
        // requested name and its hash code.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/components/bifrost/hybrid/JsHybridABTestModule"));
    }
}
