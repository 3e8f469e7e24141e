/*
 * Activates an A/B test for a web page and returns the chosen variations. For the "activate"
 * action, execute reads component, module, pageObject and customAttributes from the params JSON.
 * It calls UTABTest.activate when component and module are non-empty, and answers with the
 * VariationSet converted by HybridABTestApi. A missing component or module is answered through
 * success with an "error" envelope. setContext and execute both check the static $ipChange first;
 * when it is set, they forward the call to its ipc$dispatch instead of running their own body.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.VariationSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridABTestApi;

import java.util.HashMap;
import java.util.Map;

public class CNHybridABTest extends WVApiPlugin {

    /**
     * While this is null every method runs its own body; once it is set, setContext and execute
     * hand their calls to it.
     */
    public static transient volatile IpChange $ipChange;

    private HybridABTestApi mApi = new HybridABTestApi();

    public static final String ACTION_ACTIVE =  "activate";


    public void setContext(Context mContext) {
        if ($ipChange!=null && $ipChange instanceof IpChange) {
            // The first argument is a method signature string, followed by the receiver and the
            // original arguments in order.
            $ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V", new Object[]{ this, mContext });
            return;
        }
       this.mContext = mContext;
    }

    /**
     *
     * @param action              即标识
     * @param params              即params ,为js传过来的json字符串
     * @param callbackContext     用于回调js端
     */
    @Override
    public boolean execute(String action, String  params, WVCallBackContext callbackContext) {
        if ($ipChange!=null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{ this, action, params, callbackContext });
        }
        if (ACTION_ACTIVE.equals(action)) {
            // params must be JSON. The inner map of its customAttributes object, if present, is passed
            // to activation as it stands; otherwise an empty map is passed.
            JSONObject jsonObject = JSONObject.parseObject(params.toString());
            String component = jsonObject.getString("component");
            String module = jsonObject.getString("module");
            String pageObject = jsonObject.getString("pageObject");
            JSONObject customAttributesObject = jsonObject.getJSONObject("customAttributes");
            Map<String, Object> customAttributes = customAttributesObject != null
                    ? customAttributesObject.getInnerMap() : new HashMap<String, Object>();
            if (!TextUtils.isEmpty(component) && !TextUtils.isEmpty(module)) {
                VariationSet variationSet = UTABTest.activate(component, module, customAttributes, pageObject);
                callbackContext.success(JSON.toJSONString(mApi.assembleHybridReturnEntity(variationSet)));
            } else {
                Map<String, Object> result = new HashMap<>();
                result.put("errorCode", "param component or module null");
                result.put("errorMsg", "param component or module null");
                Object wvResult = CNWXBaseCallBack.getCallBackOption("error", result, null, false, null);
                // This envelope is built with "error" and false, where the success path in the
                // other plugins uses WEEX_HY_SUCCESS and true. It is still delivered through
                // success, so the page must read the payload to tell the two cases apart.
                callbackContext.success(JSON.toJSONString(wvResult));
            }
            return true;
        }
        return false;
    }

    /**
     * Always throws an InstantReloadException naming the requested method; the hashCode call
     * before it has no effect on the result.
     */
    public static Object ipc$super(CNHybridABTest self, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/components/hybrid/windvane/CNHybridABTest"));
    }
}
