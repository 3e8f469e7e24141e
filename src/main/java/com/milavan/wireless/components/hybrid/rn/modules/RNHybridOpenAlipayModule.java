/*
 * Exposes to React Native JS one method that starts a payment from an order string and reports the
 * outcome through the JS callback. On the UI thread, the request map's string form is parsed with
 * fastjson and the order string is taken from its "NativeMap" object.
 * CNWXFeaturesModuleUtil.openAliPay is then called with the current activity, and its result
 * listener wraps the business error code and message into the callback payload. An exception while
 * parsing or launching reports failure instead.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXAplipayBusiness;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridOpenAlipayModule extends ReactContextBaseJavaModule{

    public RNHybridOpenAlipayModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void openAlipay(final ReadableMap params,final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stays empty if the params lack an "orderStr" field. Params without a "NativeMap"
                // object report false, and no launch is attempted.
                String orderStr = "";
                try {
                    // Fields are read from the "NativeMap" object of the map's JSON string form,
                    // so JS arguments are expected under that key.
                    JSONObject params1 = JSON.parseObject(params.toString()).getJSONObject("NativeMap");
                    orderStr = params1.getString("orderStr");
                }catch (Exception e){
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    return;
                }
                try{
                    CNWXFeaturesModuleUtil.openAliPay(getCurrentActivity(), orderStr, new CNWXFeaturesModuleUtil.IAlipayResultClickListener() {
                        @Override
                        public void openPayResultCallback(CNWXAplipayBusiness business) {
                            WritableMap map = new WritableNativeMap();
                            map.putString("errorCode",business.getErrorCode());
                            map.putString("errorMessage",business.getErrorMessage());
                            WritableMap map1 = new WritableNativeMap();
                            map1.putMap("aplipayBusinessError",map);
                            // The protocol result is true whenever this listener fires, even for a
                            // failed payment, because the real outcome travels in
                            // aplipayBusinessError.errorCode and errorMessage.
                            callback.invoke(ProtocolHelper.getCallbackData(true, map1, null));
                        }
                    });
                }catch (Exception e){
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }


    @Override
    public String getName() {
        // JS looks the module up under this name, so changing it breaks existing callers.
        return "CNHybridAliPay";
    }
}
