/*
 * Opens a native city picker popup for a Weex page and sends the chosen result back. The annotated
 * method parses config into a CityPickerModel and passes it to the overload. The overload builds a
 * PopupWindowCityPicker with a listener. When the picker reports a map, the map goes to the JS
 * callback and that same popup is dismissed.
 */
package com.milavan.wireless.weex.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.custom.view.PopupWindowCityPicker;
import com.milavan.wireless.weex.model.CityPickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Map;

/**
 * weex 本地城市选择模块
 *
 */
@SuppressWarnings("unused")
public class CNCityPickerModule extends WXModule {

    /**
     * Kept as a field; each listener dismisses its own popup, by a local copy, after reporting a
     * selection.
     */
    PopupWindowCityPicker popupWindowCityPicker;

    @WXModuleAnno
    public void showCityPicker(String config, String configData, final String jsCallback){

        // A parse failure or a null model sends a failure callback.
        try {
            CityPickerModel model = JSON.parseObject(config, CityPickerModel.class);
            this.showCityPicker(mWXSDKInstance.getContext(), model , jsCallback);
        } catch (Exception ex){
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                    , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void showCityPicker(Context context,CityPickerModel model,final String jsCallback){
        // A null model, for example from empty config, gets the same failure callback as a parse
        // error.
        if (model == null){
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                    , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
            return;
        }
        // The listener is created before the popup exists, so it reaches the popup through this
        // array, which is filled right after construction.
        final PopupWindowCityPicker[] ownPicker = new PopupWindowCityPicker[1];
        popupWindowCityPicker = new PopupWindowCityPicker(context,model,new IPickerListener(){
            @Override
            public void onClick(Map<String, Object> map) {
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                        , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                ownPicker[0].dismiss();
            }

            @Override
            public void onClick(PickerViewResultModel model) {

            }
        });
        ownPicker[0] = popupWindowCityPicker;
        popupWindowCityPicker.show();
    }
}
