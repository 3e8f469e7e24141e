/*
 * Shows and updates popup pickers for Weex pages, keeping one PopupWindowPicker per pickerKey in
 * mPickers (under "default" when no key is given). showPicker builds or reuses the cached picker
 * and shows it. Its listeners send each selection change, done, cancel or outside tap to the JS
 * callback, which is kept alive so it can fire many times. A done or cancel dismisses the picker
 * and drops it from the cache, so the next showPicker with that key builds a new one. updatePicker
 * only changes the model of a picker already cached.
 */
package com.milavan.wireless.weex.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.weex.view.PickerDialog;
import com.milavan.wireless.weex.view.PickerModel;
import com.milavan.wireless.weex.view.PopupWindowPicker;
import com.pnf.dex2jar0;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CNPicker extends WXModule {

    private JSCallback mCallback;

    /**
     * This is the key of the last picker shown.
     */
    String mPickerKey = "";

    /**
     * The picker most recently shown or updated; it becomes null when updatePicker finds nothing
     * cached.
     */
    private PopupWindowPicker mPopupWindowPicker;

    /**
     * Cache keyed by pickerKey; entries are added in getPopupWindowPicker and removed only by
     * dismissDialog.
     */
    private HashMap<String, PopupWindowPicker> mPickers = new HashMap<>();

    /**
     * 展示picker
     */
    @WXModuleAnno
    public void showPicker(String params, String timeCallback, JSCallback callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.mCallback = callback;
        PickerModel pickerModel = null;
        // A parse error and a host that is not an Activity (a ClassCastException) both end up
        // here, reporting success false through the callback.
        try {
            pickerModel = JSON.parseObject(params, PickerModel.class);
            showPicker((Activity) mWXSDKInstance.d(), pickerModel, callback);
        } catch (Exception e){
            callback.invokeAndKeepAlive(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void showPicker(Activity activity, PickerModel pickerModel, JSCallback callback) {
        // A null model returns without showing anything or calling back.
        if (pickerModel == null) {
            return;
        }
        mPopupWindowPicker = getPopupWindowPicker(activity, pickerModel, callback);
        mPopupWindowPicker.showDialog();
    }

    @WXModuleAnno
    public void updatePicker(String params, String timeCallback, String callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        try {
            PickerModel pickerModel = JSON.parseObject(params, PickerModel.class);
            // This only looks up the cache. On a miss, the null return makes setPickerModel throw,
            // and the catch reports false. Example: updating key "a" before any showPicker for "a"
            // fails this way.
            mPopupWindowPicker = getPopupWindowPicker(pickerModel);
            mPopupWindowPicker.setPickerModel(pickerModel);
            WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (Exception e) {
            WXSDKManager.a().a(mWXSDKInstance.c(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    private PopupWindowPicker getPopupWindowPicker(final Activity activity, final PickerModel pickerModel,
                                                   final JSCallback callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String pickerKey = "default";
        if (!TextUtils.isEmpty(pickerModel.pickerKey)) {
            pickerKey = pickerModel.pickerKey;
        }
        mPickerKey = pickerKey;
        // A final copy, so the listeners dismiss the picker under the key it was cached with.
        final String key = pickerKey;
        PopupWindowPicker popupWindowPicker = null;
        // A cached picker is returned as it is, keeping the activity, model and callback it was
        // built with; only a missing or null entry builds a new one.
        if (!mPickers.containsKey(pickerKey) || mPickers.get(pickerKey) == null) {
            popupWindowPicker = new PopupWindowPicker(activity, pickerModel, new IPickerListener() {
                @Override
                public void onClick(Map<String, Object> params) {

                }

                @Override
                public void onClick(PickerViewResultModel resultModel) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    // Forwards the dialog's result fields; invokeAndKeepAlive lets the same
                    // callback receive every later event.
                    Map<String, Object> params = new HashMap();
                    params.put("pickerKey", resultModel.pickerKey);
                    params.put("selectionChange", resultModel.selectionChange);
                    params.put("didDone", resultModel.didDone);
                    params.put("didCancel", resultModel.didCancel);
                    callback.invokeAndKeepAlive(
                            CNWXBaseCallBack.getCallBackOption(
                                    CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
                    //完成或取消后关闭
                    if (resultModel.didDone || resultModel.didCancel) {
                        // Only final events close the picker; a selection change leaves it open
                        // and cached.
                        dismissDialog(key);
                    }
                }
            }, new PickerDialog.OutsideCancelListener() {
                @Override
                public void outsideCancel() {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    //点击外部取消
                    Map<String, Object> params = new HashMap();
                    // An outside tap is reported as a cancel with an empty selection, in the same
                    // shape as a cancel from the dialog.
                    params.put("pickerKey", key);
                    params.put("selectionChange", new ArrayList<String>());
                    params.put("didDone", false);
                    params.put("didCancel", true);
                    callback.invokeAndKeepAlive(
                            CNWXBaseCallBack.getCallBackOption(
                                    CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
                    dismissDialog(key);
                }
            });
            mPickers.put(pickerKey, popupWindowPicker);
        } else {
            popupWindowPicker = mPickers.get(pickerKey);
        }
        return popupWindowPicker;
    }

    /**
     * Unlike the three-argument overload, this never creates a picker or changes mPickerKey, and
     * it returns null on a cache miss.
     */
    private PopupWindowPicker getPopupWindowPicker(PickerModel pickerModel) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String pickerKey = "default";
        if (!TextUtils.isEmpty(pickerModel.pickerKey)) {
            pickerKey = pickerModel.pickerKey;
        }
        PopupWindowPicker popupWindowPicker = null;
        if (!mPickers.containsKey(pickerKey) || mPickers.get(pickerKey) == null) {
        } else {
            popupWindowPicker = mPickers.get(pickerKey);
        }
        return popupWindowPicker;
    }

    /**
     * Dismisses and removes the picker under the given key. Does nothing if none is cached.
     */
    final void dismissDialog(String key) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (!mPickers.containsKey(key) || mPickers.get(key) == null) {
        } else {
            mPickers.get(key).dismissDialog();
            // Removing the entry makes the next showPicker for this key build a new picker with
            // that call's model and callback.
            mPickers.remove(key);
        }
    }
}
