/*
 * Opens the entrust-order screen for a school courier order from a JS request. The map is parsed
 * into a SchoolCourierModel, and its inputData fields are passed to BizEntrustOrderStatusOperater
 * on the UI thread. The callback reports success, or failure when anything throws.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.commonlibrary.utils.BizEntrustOrderStatusOperater;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.SchoolCourierData;
import com.milavan.wireless.components.hybrid.model.SchoolCourierModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class RNHybridGGGoSchoolCourierModule extends ReactContextBaseJavaModule {

    public RNHybridGGGoSchoolCourierModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @ReactMethod
    public void goSchoolCourier(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SchoolCourierModel schoolCourierModel = RNParamParserUtils.parseObject(param.toString(), SchoolCourierModel.class);
                    // A null model or a null inputData skips opening the screen, yet still reports
                    // success.
                    if(schoolCourierModel != null && schoolCourierModel.inputData != null){
                        SchoolCourierData schoolCourierData = schoolCourierModel.inputData;
                        // stationId is a string turned into a long; for example "1024" becomes
                        // 1024L. A null or non-numeric id throws NumberFormatException, which the
                        // catch reports as failure. The last argument is always 0.
                        BizEntrustOrderStatusOperater.openEntrustOrder(getCurrentActivity(),
                                schoolCourierData.proxyOrderStatus,
                                schoolCourierData.proxyOrderOptions,
                                schoolCourierData.stationOrderCode,
                                Long.parseLong(schoolCourierData.stationId),
                                schoolCourierData.proxyOrderCode,0);
                    }
                    // Reached when the screen was opened or skipped; either way JS sees success.
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @Override
    public String getName() {
        return "CNHybridGGGoSchoolCourier";
    }
}
