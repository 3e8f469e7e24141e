/*
 * Shows a city picker popup for the "showCityPicker" action and returns the chosen value. execute
 * parses params into a CityPickerModel and answers with an error on a parse exception.
 * showCityPicker builds a PopupWindowCityPicker with a listener and shows it. When a city is
 * chosen, the map-based onClick wraps the map in a success envelope, answers the callback, fires
 * "cnCityChange" on the web view and dismisses that picker.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.CityPickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.widget.view.PopupWindowCityPicker;

import java.util.Map;

public class CNCityPickerUtils extends WVApiPlugin {

    private final String ACTION = "showCityPicker";

    /**
     * Kept in a field; each listener dismisses the picker it belongs to by a local copy.
     */
    PopupWindowCityPicker popupWindowCityPicker;

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }
        if (ACTION.equals(action)) {
            final CityPickerModel model;
            try {
                model = JSON.parseObject(params, CityPickerModel.class);
            } catch (RuntimeException e) {
                callback.error();
                return true;
            }
            // If parsing yields null, showCityPicker answers with an error, and true is still returned.
            showCityPicker(mContext, model, callback);
            return true;
        }
        return false;
    }

    public void showCityPicker(final Context context, final CityPickerModel model, final WVCallBackContext callback) {
        if (model != null) {
            // A one-element array lets the anonymous listener reach its own picker, which only
            // exists after the constructor returns. Reading the field instead could dismiss a
            // newer picker if showCityPicker had run again.
            final PopupWindowCityPicker[] ownPicker = new PopupWindowCityPicker[1];
            popupWindowCityPicker = new PopupWindowCityPicker(context, model, new IPickerListener() {

                @Override
                public void onClick(Map<String, Object> map) {
                    String callBackResult = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                            null, true, null));
                    callback.success(callBackResult);
                    WVCallBackContext.fireEvent(mWebView, "cnCityChange", callBackResult);
                    ownPicker[0].dismiss();
                }

                @Override
                public void onClick(PickerViewResultModel pickerViewResultModel) {
                }
            });
            // Filled in before show, so the listener already holds its picker by the time a click
            // can happen.
            ownPicker[0] = popupWindowCityPicker;
            popupWindowCityPicker.show();
        } else {
            callback.error();
        }
    }

}
