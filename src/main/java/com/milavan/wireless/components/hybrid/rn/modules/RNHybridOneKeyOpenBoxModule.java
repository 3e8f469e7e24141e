/*
 * Forwards a JavaScript request to HybridOpenBoxApi. The parameters are parsed into a model and
 * passed, with the current activity, to the single api instance created in the constructor. The
 * callback reports success once that call returns, and failure when parsing or the call throws.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.HybridOpenBoxModule;
import com.milavan.wireless.components.hybrid.api.HybridOpenBoxApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.OneKeyFaggotryModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class RNHybridOneKeyOpenBoxModule extends ReactContextBaseJavaModule implements HybridOpenBoxModule {

    /**
     * Overwritten by each call before it is invoked.
     */
    private Callback mCallback;
    private HybridOpenBoxApi openBoxApi;

    public RNHybridOneKeyOpenBoxModule(ReactApplicationContext reactContext) {
        super(reactContext);
        openBoxApi = new HybridOpenBoxApi();
    }

    @ReactMethod
    public void runOneKeyFaggotry(ReadableMap param, Callback callback) {
        mCallback = callback;
        try {
            OneKeyFaggotryModel openModel = RNParamParserUtils.parseObject(param.toString(), OneKeyFaggotryModel.class);
            // Success here only means this call returned; any later outcome inside the api is not
            // reported through this callback.
            openBoxApi.runOneKeyFaggotry(openModel, getCurrentActivity());

            mCallback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridGGOneKey";
    }
}
