/*
 * Opens a native city picker popup for Weex script and sends the chosen values back. The annotated
 * showCityPicker parses a CityPickerModel and hands it to the overload, which builds a
 * PopupWindowCityPicker with a listener and shows it. When the map form of onClick fires, the
 * selection map goes back on the callback id and that same popup is dismissed. A parse error
 * replies failure at once; a null model shows nothing and sends no reply.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.CityPickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.widget.view.PopupWindowCityPicker;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Map;

/**
 * 城市选择器原生模块
 */
public class CNHybridCityPickerModule extends WXModule {

    /**
     * Kept in a field; each listener dismisses its own popup by a local copy. A second call
     * replaces the reference.
     */
    PopupWindowCityPicker popupWindowCityPicker;

    @WXModuleAnno
    public void showCityPicker(String objectParams, String options, final String callback) {
        try {
            CityPickerModel pickerModel = JSON.parseObject(objectParams, CityPickerModel.class);
            // When the picker opens, no reply is sent here; the callback is answered only after a
            // selection is made.
            showCityPicker(mWXSDKInstance.getContext(), pickerModel, callback);
        } catch (Exception e) {
            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    /**
     * 显示弹层
     *
     * @param context      上下文
     * @param pickerModel  Modal
     * @param saveCallback 回调
     */
    public void showCityPicker(Context context, CityPickerModel pickerModel, final String saveCallback) {
        if (pickerModel != null) {
            // The one-element array lets the anonymous listener reach the popup built by this same
            // call, even if a later call has replaced the field by the time this popup is clicked.
            final PopupWindowCityPicker[] ownPicker = new PopupWindowCityPicker[1];
            popupWindowCityPicker = new PopupWindowCityPicker(context, pickerModel, new IPickerListener() {

                @Override
                public void onClick(PickerViewResultModel resultModel) {
                }

                @Override
                public void onClick(Map<String, Object> resultModel) {
                    WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), saveCallback,
                            CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultModel, null, true, null));
                    ownPicker[0].dismiss();
                }
            });
            // This is assigned before show(), so ownPicker[0] is already filled when the popup
            // becomes clickable.
            ownPicker[0] = popupWindowCityPicker;
            popupWindowCityPicker.show();
        }
    }
}
