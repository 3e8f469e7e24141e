/*
 * Stores, reads and clears a text note for a shipment in SharedPreMarkUtils, run on the UI thread.
 * A note is keyed by carrier code and mail number joined as "cpCode_mailNo", or by orderCode when
 * those are missing. Clearing writes an empty string, and reading treats an empty value as absent,
 * so the three methods agree on what counts as no note. Every method answers through its callback,
 * with failure when anything throws.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.GGMailAnnotationModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridGGMailAnnotationModule extends ReactContextBaseJavaModule{
    public RNHybridGGMailAnnotationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getAnnotation(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null model makes the next line throw, and the catch reports failure.
                    GGMailAnnotationModel ggMailAnnotationModel = RNParamParserUtils.parseObject(param.toString(), GGMailAnnotationModel.class);
                    // The key is built without checking its parts; for example cpCode "AB" and
                    // mailNo "123" give "AB_123", and null parts become the text "null" in the
                    // key.
                    String key = ggMailAnnotationModel.cpCode + "_" + ggMailAnnotationModel.mailNo;
                    String annotationStr = SharedPreMarkUtils.getInstance().getLogisticDetailMark(key);
                    // A missing or empty note under the shipment key falls back to the orderCode
                    // key, matching where setAnnotation stores it.
                    if(TextUtils.isEmpty(annotationStr)){
                        annotationStr = SharedPreMarkUtils.getInstance().getLogisticDetailMark(ggMailAnnotationModel.orderCode);
                    }
                    WritableMap annotationMap = new WritableNativeMap();
                    // The annotation may be null or empty when neither key has a note, and the
                    // call still reports success.
                    annotationMap.putString("annotation", annotationStr);
                    callback.invoke(ProtocolHelper.getCallbackData(true, annotationMap, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void setAnnotation(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GGMailAnnotationModel ggMailAnnotationModel = RNParamParserUtils.parseObject(param.toString(), GGMailAnnotationModel.class);
                    // Both cpCode and mailNo must be non-empty to use the shipment key; only
                    // otherwise is orderCode used, so a note is stored under at most one key.
                    if(!TextUtils.isEmpty(ggMailAnnotationModel.cpCode) && !TextUtils.isEmpty(ggMailAnnotationModel.mailNo)) {
                        String key = ggMailAnnotationModel.cpCode + "_" + ggMailAnnotationModel.mailNo;
                        SharedPreMarkUtils.getInstance().setLogisticDetailMark(key, ggMailAnnotationModel.annotation);
                    }else if(!TextUtils.isEmpty(ggMailAnnotationModel.orderCode)){
                        SharedPreMarkUtils.getInstance().setLogisticDetailMark(ggMailAnnotationModel.orderCode, ggMailAnnotationModel.annotation);
                    }
                    WritableMap mapResult = new WritableNativeMap();
                    // didSet is true even when no key could be built and nothing was stored.
                    mapResult.putBoolean("didSet", true);
                    callback.invoke(ProtocolHelper.getCallbackData(true, mapResult, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void removeAnnotation(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GGMailAnnotationModel ggMailAnnotationModel = RNParamParserUtils.parseObject(param.toString(), GGMailAnnotationModel.class);
                    // Unlike setAnnotation, both keys are cleared on their own conditions, so a
                    // note is removed wherever setAnnotation may have put it.
                    if(!TextUtils.isEmpty(ggMailAnnotationModel.cpCode) && !TextUtils.isEmpty(ggMailAnnotationModel.mailNo)) {
                        String key = ggMailAnnotationModel.cpCode + "_" + ggMailAnnotationModel.mailNo;
                        SharedPreMarkUtils.getInstance().setLogisticDetailMark(key, "");
                    }
                    if(!TextUtils.isEmpty(ggMailAnnotationModel.orderCode)) {
                        SharedPreMarkUtils.getInstance().setLogisticDetailMark(ggMailAnnotationModel.orderCode, "");
                    }
                    WritableMap mapResult = new WritableNativeMap();
                    // didRemove is true even when neither key could be built.
                    mapResult.putBoolean("didRemove", true);
                    callback.invoke(ProtocolHelper.getCallbackData(true, mapResult, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @Override
    public String getName() {
        return "CNHybridGGMailAnnotation";
    }
}
