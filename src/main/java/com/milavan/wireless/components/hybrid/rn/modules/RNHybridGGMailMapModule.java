/*
 * Opens the native logistics map page for an order when JS asks for it. The JS map is parsed into
 * a GGMailMapModel, its orderCode is passed as a Bundle extra to the router on the UI thread, and
 * the callback reports success or failure.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.os.Bundle;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.GGMailMapModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class RNHybridGGMailMapModule extends ReactContextBaseJavaModule {

    public RNHybridGGMailMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void gotoMailMap(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null model makes the next line throw, and the catch reports failure.
                    GGMailMapModel ggMailMapModel = RNParamParserUtils.parseObject(param.toString(), GGMailMapModel.class);
                    Bundle extras = new Bundle();
                    extras.putString("orderCode", ggMailMapModel.orderCode);
                    // Success means only that the router call returned without throwing, not that
                    // the page appeared.
                    Router.from(getCurrentActivity()).withExtras(extras).toUri("guoguo://go/logistic_map");
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @Override
    public String getName() {
        return "CNHybridGGMailMap";
    }
}
