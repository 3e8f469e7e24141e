/*
 * Weex module that parses a JSON request into a PickerModel, shows a PopupWindowPicker for it, and
 * replies to the script through the callback id. A selection forwards the picker's own result map.
 * The outside-cancel callback sends an empty selectionChange, didDone false and didCancel true.
 * Both paths reply before they dismiss the picker. A parse or display exception instead gets an
 * immediate reply with a false flag and no result.
 */
package com.milavan.commonlibrary.weex.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.view.pickerview.PickerDialog;
import com.milavan.commonlibrary.view.pickerview.PickerModel;
import com.milavan.commonlibrary.view.pickerview.PopupWindowPicker;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CNPicker extends WXModule {

    /**
     * Last picker shown; each showPicker call replaces it.
     */
    PopupWindowPicker popupWindowPicker;

    @WXModuleAnno
    public void showPicker(String jsonArgs, String placeholder, final String callbackId) {
        try {
            PickerModel pickerModel = JSON.parseObject(jsonArgs, PickerModel.class);
            showPicker(mWXSDKInstance.d(), pickerModel, callbackId);
        } catch (Exception e) {
            // Reached on a parse failure or on an exception thrown while the picker is built or
            // shown, so the script still gets a reply.
            WXSDKManager.a().a(mWXSDKInstance.c(), callbackId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    /**
     * A null model shows nothing and sends no reply. Both callbacks dismiss the picker they belong
     * to, which has been assigned and shown by the time they fire.
     */
    public void showPicker(Context context, final PickerModel mPickerModel, final String callbackId) {
        if (mPickerModel != null) {
            // One-element array so the anonymous callbacks, which are created before the
            // constructor returns, can reach the picker they must dismiss.
            final PopupWindowPicker[] picker = new PopupWindowPicker[1];
            popupWindowPicker = picker[0] = new PopupWindowPicker(context, mPickerModel, new IPickerListener() {
                @Override
                public void onClick(Map<String, Object> resultValue) {
                    WXSDKManager.a().a(mWXSDKInstance.c(), callbackId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultValue, null, true, null));
                    picker[0].dismiss();
                }
            }, new PickerDialog.OutsideCancelListener() {
                @Override
                public void outsideCancel() {
                    Map<String, Object> resultValue = new HashMap<>();
                    // The cancel reply sends an empty list rather than no entry, so the script
                    // gets a selectionChange key with no chosen items.
                    resultValue.put("selectionChange", new ArrayList<>());
                    resultValue.put("didDone", false);
                    resultValue.put("didCancel", true);
                    WXSDKManager.a().a(mWXSDKInstance.c(), callbackId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultValue, null, true, null));
                    picker[0].dismiss();
                }
            });
            popupWindowPicker.show();
        }
    }

}
