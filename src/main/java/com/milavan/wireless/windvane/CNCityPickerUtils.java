/*
 * Shows a native city picker popup for a web page's "showCityPicker" call. execute parses the JSON
 * params into a CityPickerModel with fastjson and hands it to showCityPicker, which builds the
 * popup with a listener. When the user picks, the selection map is wrapped in the shared success
 * option format. That payload is returned as the call's callback result and also fired as a
 * "cnCityChange" event, and then the popup is dismissed.
 */
package com.milavan.wireless.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.custom.view.PopupWindowCityPicker;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.weex.model.CityPickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.weex.modules.IPickerListener;

import java.util.Map;

public class CNCityPickerUtils extends WVApiPlugin {
    private BaseWebViewActivity mActivity;
    private final String ACTION = "showCityPicker";
    private final String WEB_CALLBACK = "cnCityChange";
    PopupWindowCityPicker popupWindowCityPicker;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        mActivity = null;
        LOG.i("CNCityPickerUtils", "get");
        if (mContext instanceof BaseWebViewActivity)
            mActivity = (BaseWebViewActivity) this.mContext;

        if (mActivity == null) {
            return false;
        }
        if (ACTION.equals(action)) {
            LOG.i("CNCityPickerUtils", "CNCityPickerUtils.showCityPicker");
            CityPickerModel cityPickerModel;
            // Any runtime exception from parsing is reported as an error. True is still returned
            // because the action was recognized.
            try {
                cityPickerModel = JSON.parseObject(params, CityPickerModel.class);
            } catch (RuntimeException e) {
                LOG.i("CNCityPickerUtils", "parse params failed: " + e.getMessage());
                callbackContext.error();
                return true;
            }
            showCityPicker(mActivity, cityPickerModel, callbackContext);
            return true;
        }
        return false;
    }

    public void showCityPicker(final Context context, final CityPickerModel cityPickerModel, final WVCallBackContext callback) {
        // A null model goes straight to error without showing anything.
        if (cityPickerModel != null) {
            // The field is replaced on every call, so the listener captures its own picker through
            // this one-slot array. It is filled right after construction and before show, so it is
            // set before any click.
            final PopupWindowCityPicker[] ownPicker = new PopupWindowCityPicker[1];
            popupWindowCityPicker = new PopupWindowCityPicker(context, cityPickerModel, new IPickerListener() {
                // This overload is left empty; only the Map overload reports a selection.
                @Override
                public void onClick(PickerViewResultModel resultModel) {

                }

                @Override
                public void onClick(Map<String, Object> resultModel) {
                    LOG.i("CNCityPickerUtils", "key:" + resultModel);
                    String callBackMap = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultModel, null, true, null));
                    callback.success(callBackMap);
                    // The same payload also goes out as an event, so page code listening for the
                    // change sees it, not only the caller's callback.
                    WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackMap);
                    ownPicker[0].dismiss();
                }
            });
            ownPicker[0] = popupWindowCityPicker;
            popupWindowCityPicker.show();
        } else {
            callback.error();
        }
    }
}
