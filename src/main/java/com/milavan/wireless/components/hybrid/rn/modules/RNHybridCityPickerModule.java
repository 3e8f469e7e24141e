/*
 * Shows a city picker popup for a React Native call and returns the chosen area to JavaScript. The
 * bridge method moves to the UI thread and parses the parameters into a CityPickerModel. It then
 * builds a PopupWindowCityPicker whose listener converts the selected area map into a
 * WritableNativeMap, answers the callback and dismisses the popup. A null model is answered with
 * failure at once, without showing anything.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CityPickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.widget.view.PopupWindowCityPicker;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Map;

public class RNHybridCityPickerModule extends ReactContextBaseJavaModule {

    /**
     * Holds the last picker shown; it is replaced on every call.
     */
    PopupWindowCityPicker popupWindowCityPicker;

    public RNHybridCityPickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showCityPicker(final ReadableMap param, final Callback callback) {
        // The popup must be built and shown on the UI thread, so parsing also happens there and
        // its failures are answered inside the runnable.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CityPickerModel model = RNParamParserUtils.parseObject(param.toString(), CityPickerModel.class);
                    showCityPicker(getCurrentActivity(), model, callback);
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    public void showCityPicker(final Context context, CityPickerModel model, final Callback callback) {
        if (model != null) {
            // A one-element array lets the listener, which is created before the constructor
            // returns, reach the picker so it can dismiss it.
            final PopupWindowCityPicker[] picker = new PopupWindowCityPicker[1];
            picker[0] = new PopupWindowCityPicker(context, model, new IPickerListener() {
                // The PickerViewResultModel variant does nothing here; only the area-map variant
                // below answers the callback.
                @Override
                public void onClick(PickerViewResultModel resultModel) {

                }

                @Override
                public void onClick(Map<String, Object> areaResult) {
                    WritableNativeMap writableMap;
                    try {
                        // The area map is round-tripped through JSON so RNMapUtils can convert it.
                        // If that fails, an empty map is sent, still marked as success.
                        writableMap = RNMapUtils.fromJSONObject(JSON.parseObject(JSON.toJSONString(areaResult)));
                    } catch (Exception e) {
                        writableMap = new WritableNativeMap();
                    }
                    callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                    // Dismissing right after answering stops a later click from invoking the
                    // callback a second time, which React Native callbacks do not allow.
                    picker[0].dismiss();
                }
            });
            popupWindowCityPicker = picker[0];
            picker[0].show();
        } else {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridCityPicker";
    }
}
