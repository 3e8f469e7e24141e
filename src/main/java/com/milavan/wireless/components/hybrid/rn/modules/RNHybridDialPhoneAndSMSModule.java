/*
 * Exposes two React Native calls under the name CNHybridPhoneService, both backed by
 * CNWXFeaturesModuleUtil. One opens a dial prompt for a phone number, and the other starts an SMS
 * with a number and message text. Each call moves to the UI thread and parses the parameters into
 * a DialPhoneAndSMSModel. It reports success once the utility returns, and failure if parsing or
 * the utility call throws.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.DialPhoneAndSMSModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class RNHybridDialPhoneAndSMSModule extends ReactContextBaseJavaModule {
    public RNHybridDialPhoneAndSMSModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void dailPhoneNumberWithAlert(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If parsing yields null, reading phoneNumber throws and the catch reports
                    // failure.
                    DialPhoneAndSMSModel model = RNParamParserUtils.parseObject(param.toString(), DialPhoneAndSMSModel.class);
                    // The false flag is passed through unchanged, and success is reported as soon
                    // as this returns without throwing.
                    CNWXFeaturesModuleUtil.callPhoneDialog(getCurrentActivity(), model.phoneNumber, false);
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void sendMessageSMS(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the same model type as dialing, but also passes its content as the
                    // message text; a null model fails the same way.
                    DialPhoneAndSMSModel model = RNParamParserUtils.parseObject(param.toString(), DialPhoneAndSMSModel.class);
                    CNWXFeaturesModuleUtil.sendMessageSMS(getCurrentActivity(), model.phoneNumber, model.content);
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @Override
    public String getName() {
        return "CNHybridPhoneService";
    }
}
