/*
 * Shows and updates picker popups on behalf of Weex script, with each picker keyed by its
 * pickerKey. A missing or empty key falls back to "default". showPicker parses the JSON options,
 * then builds a picker or reuses the one stored under that key in mPickers, and shows it. The
 * picker's listeners forward every selection event to the kept-alive JSCallback. On done, cancel
 * or an outside tap, the listeners dismiss the picker and remove it from the map, so the next show
 * with that key builds a new one. updatePicker only changes a picker already stored in the map.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.hybrid.view.PickerDialog;
import com.milavan.wireless.components.hybrid.view.PopupWindowPicker;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CNHybridPickerModule extends WXModule {
    /**
     *Picker widget
     */
    private PopupWindowPicker mPopupWindowPicker;
    /**
     *Weex callback
     */
    private JSCallback mCallback;
    /**
     * Key of the picker most recently shown.
     */
    private String mPickerKey = "";
    /**
     * Live pickers by key. An entry exists from creation until dismissDialog removes it, so each
     * key maps to at most one picker at a time.
     */
    private HashMap<String, PopupWindowPicker> mPickers = new HashMap<>();

    @WXModuleAnno
    public void showPicker(String param, String successCb, JSCallback callback) {
        mCallback = callback;
        try {
            PickerModel ops = JSON.parseObject(param, PickerModel.class);
            showPicker((Activity) mWXSDKInstance.getContext(), ops, mCallback);

        } catch (Exception e) {
            // The status constant is the same on both outcomes; the false flag is what signals
            // failure. Keep-alive leaves the callback usable for later calls.
            callback.invokeAndKeepAlive(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void showPicker(Activity activity, PickerModel ops, JSCallback callback) {
        // When parsing yields null, nothing is shown and no callback fires.
        if (ops != null) {
            mPopupWindowPicker = getPopupWindowPicker(activity, ops, callback);
            mPopupWindowPicker.showDialog();
        }
    }

    @WXModuleAnno
    public void updatePicker(String param, String pickerKey, String jsCallBack) {
        try {
            PickerModel model = JSON.parseObject(param, PickerModel.class);
            // This lookup does not create a picker. For a key with no stored picker it returns
            // null, the next call throws, and the catch answers false. Results go to the callback
            // id string, not to a JSCallback.
            mPopupWindowPicker = getPopupWindowPicker(model);
            mPopupWindowPicker.setPickerModel(model);
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallBack, CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallBack, CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    private PopupWindowPicker getPopupWindowPicker(final Activity activity, PickerModel op, final JSCallback callback) {
        // An empty or missing pickerKey maps to "default", so all unkeyed pickers share one slot.
        String key = "";
        if (!TextUtils.isEmpty(op.pickerKey)) {
            key = op.pickerKey;
        } else {
            key = "default";
        }
        mPickerKey = key;
        final String pickerKey = key;
        // On the reuse path the stored picker is returned as it is. It keeps the activity, model
        // and listeners from the call that created it, and with them that call's callback; the ops
        // and callback given now are not attached.
        if (!mPickers.containsKey(key) || mPickers.get(key) == null) {
            PopupWindowPicker pickerTemp = new PopupWindowPicker(
                    activity,
                    op,
                    new IPickerListener() {
                        @Override
                        public void onClick(Map<String, Object> map) {

                        }

                        @Override
                        public void onClick(PickerViewResultModel pickerViewResultModel) {
                            // Every selection event is forwarded. The map copies the four fields
                            // of the result model, so script sees the same keys on each event.
                            Map<String, Object> resultMap = new HashMap<String, Object>();
                            resultMap.put("pickerKey", pickerViewResultModel.pickerKey);
                            resultMap.put("selectionChange", pickerViewResultModel.selectionChange);
                            resultMap.put("didDone", pickerViewResultModel.didDone);
                            resultMap.put("didCancel", pickerViewResultModel.didCancel);
                            callback.invokeAndKeepAlive(CNWXBaseCallBack.getCallBackOption(
                                    CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null));
                            // Done or cancel closes and forgets the picker; a plain selection
                            // change leaves it open.
                            if (pickerViewResultModel.didDone || pickerViewResultModel.didCancel) {
                                CNHybridPickerModule.this.dismissDialog(pickerKey);
                            }
                        }
                    },
                    new PickerDialog.OutsideCancelListener() {
                        @Override
                        public void outsideCancel() {
                            // An outside tap is reported as a cancel with an empty selection list,
                            // in the same shape as the result events above.
                            Map<String, Object> resultMap = new HashMap<String, Object>();
                            resultMap.put("pickerKey", pickerKey);
                            ArrayList<String> selectionChange = new ArrayList<String>();
                            resultMap.put("selectionChange", selectionChange);
                            resultMap.put("didDone", false);
                            resultMap.put("didCancel", true);
                            callback.invokeAndKeepAlive(CNWXBaseCallBack.getCallBackOption(
                                    CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null));
                            CNHybridPickerModule.this.dismissDialog(pickerKey);
                        }
                    });
            mPickers.put(key, pickerTemp);
            return pickerTemp;
        } else {
            return mPickers.get(key);
        }
    }

    private PopupWindowPicker getPopupWindowPicker(PickerModel op) {
        String key = "";
        if (!TextUtils.isEmpty(op.pickerKey)) {
            key = op.pickerKey;
        } else {
            key = "default";
        }
        if (!mPickers.containsKey(key) || mPickers.get(key) == null) {
            return null;
        } else {
            return mPickers.get(key);
        }
    }

    private void dismissDialog(String key) {
        // An unknown key is a no-op. Removing the entry makes the next show for this key build a
        // fresh picker with fresh listeners.
        if (mPickers.containsKey(key) && mPickers.get(key) != null) {
            mPickers.get(key).dismissDialog();
            mPickers.remove(key);
        }
    }
}
