/*
 * Exposes a popup picker to web pages through the WindVane JS bridge. "showPicker" finds or builds
 * a picker for the request's key and shows it, and "updatePicker" passes a new model to a picker
 * already built for that key. Pickers are cached by key, with "default" used when the request
 * gives no key, so several pickers can exist side by side and an update reaches the same instance.
 * A shown picker answers JS through the callback captured when it was built, but only on done or
 * cancel (a tap outside counts as cancel). It is then dismissed and dropped from the cache.
 */
package com.milavan.wireless.hybrid.impl;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;
import com.milavan.wireless.hybrid.view.PickerViewHelper;
import com.milavan.wireless.hybrid.view.PopupWindowPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallbackHelper;
import unnamed.PickerCallback;
import unnamed.PickerModel;
import unnamed.PickerResult;

public class CNHybridComponent extends WVApiPlugin {

    /**
     * 显示 picker 的 action 名字
     */
    private final String SHOW_PICKER_ACTION = "showPicker";
    /**
     * 用来更新picker的action
     */
    private final String UPDATE_PICKER_ACTION = "updatePicker";
    /**
     * picker没有指定key时候，picker为默认picker
     */
    private static final String KEY_DEFAULT = "default";

    /**
     * 保存当前的键名
     */
    private String mPickerKey;

    /**
     * Picker touched by the most recent show or update call.
     */
    private PopupWindowPicker mPopupWindowPicker;

    /**
     * Live pickers by key: an entry is added the first time a key is shown and removed when that
     * picker closes, so a key maps to a picker only between show and close.
     */
    private HashMap<String, PopupWindowPicker> mPickers;

    /**
     * Starts with no key and an empty cache.
     */
    public CNHybridComponent() {
        mPickerKey = "";
        mPickers = new HashMap<>();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        boolean result = false;

        // Both actions need an Activity to host the popup; without one the call returns false and
        // sends no callback at all.
        if (mContext == null || !(mContext instanceof Activity)) {
            return result;
        }

        if (SHOW_PICKER_ACTION.equals(action)) {
            try {

                PickerModel pickerModel = JSON.parseObject(params, PickerModel.class);
                // numberOfComponent is derived from the column list, not read from JSON, so three
                // columns give 3; a missing pickerComponents list throws here and is reported as
                // an exception error.
                pickerModel.numberOfComponent = pickerModel.pickerComponents.size();
                showPicker((Activity) mContext, pickerModel, callback);
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);

            }
            // True tells the bridge the action was handled, even when an error was sent to JS.
            result = true;
        } else if (UPDATE_PICKER_ACTION.equals(action)) {
            try {
                PickerModel pickerModel = JSON.parseObject(params, PickerModel.class);
                pickerModel.numberOfComponent = pickerModel.pickerComponents.size();
                updatePicker((Activity) mContext, pickerModel, callback);
                // Success is sent once updatePicker returns, whether or not a picker with that key
                // existed.
                JsCallbackHelper.sendSuccess(callback);
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
            }
            result = true;
        } else {
            // Unknown action: report "no handler" and return false.
            JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER, callback);
        }

        return result;
    }


    private void showPicker(Activity activity, PickerModel pickerModel, final WVCallBackContext callback) {

        if (pickerModel != null) {

            mPopupWindowPicker = getPopupWindowPicker(activity, pickerModel, callback);
            mPopupWindowPicker.showDialog();
        }
    }

    /**
     * Looks up the picker for the model's key and builds and caches one only if none is stored. A
     * reused picker keeps the listeners and callback from its first show, and this code does not
     * pass it the new model. Example: a pickerKey of "city" gives key "city", while null or ""
     * gives "default".
     */
    private PopupWindowPicker getPopupWindowPicker(Activity activity, PickerModel pickerModel, final WVCallBackContext callback) {
        PopupWindowPicker popupWindowPicker;
        String tempPickerKey = KEY_DEFAULT;
        if (!TextUtils.isEmpty(pickerModel.pickerKey)) {
            tempPickerKey = pickerModel.pickerKey;
        }
        mPickerKey = tempPickerKey;
        // Final copy so both listeners can capture it and dismiss the right cache entry later.
        final String pickerKey = tempPickerKey;

        if (!mPickers.containsKey(tempPickerKey) || mPickers.get(tempPickerKey) == null) {
            popupWindowPicker = new PopupWindowPicker(activity, pickerModel, new PickerCallback() {
                @Override
                public void onPickerResult(PickerResult result) {
                    Map map = new HashMap();
                    map.put("pickerKey", result.pickerKey);
                    map.put("selectionChange", result.selectionChange);
                    map.put("didDone", result.didDone);
                    map.put("didCancel", result.didCancel);
                    // Plain selection changes send nothing to JS; only done or cancel sends the
                    // map, and then the picker is closed and forgotten.
                    if (result.didDone || result.didCancel) {
                        JsCallbackHelper.sendResult(map, callback);
                        dismissDialog(pickerKey);
                    }
                }
            }, new PickerViewHelper.OutsideCancelListener() {
                @Override
                public void outsideCancel() {
                    // A tap outside is reported in the same shape as a cancel from the picker:
                    // empty selectionChange, didDone false, didCancel true.
                    Map map = new HashMap();
                    map.put("pickerKey", pickerKey);
                    map.put("selectionChange", new ArrayList());
                    map.put("didDone", false);
                    map.put("didCancel", true);
                    JsCallbackHelper.sendResult(map, callback);
                    dismissDialog(pickerKey);
                }
            });
            mPickers.put(tempPickerKey, popupWindowPicker);
        } else {
            popupWindowPicker = mPickers.get(tempPickerKey);
        }

        return popupWindowPicker;
    }

    /**
     * Dismiss first, then remove, so the next show for this key builds a fresh picker; keys that
     * are unknown or already removed are ignored.
     */
    private void dismissDialog(String key) {
        if (mPickers.containsKey(key) && mPickers.get(key) != null) {
            mPickers.get(key).dismissDialog();
            mPickers.remove(key);
        }
    }

    //更新 dialog
    public void updatePicker(Activity activity, PickerModel pickerModel, WVCallBackContext callback) {
        if (pickerModel != null) {
            // Uses the lookup-only overload, so an update for a key that was never shown or is
            // already closed finds null and changes nothing.
            mPopupWindowPicker = getPopupWindowPicker(pickerModel);
            if (mPopupWindowPicker != null) {
                mPopupWindowPicker.updateModel(pickerModel);
            }
        }

    }

    /**
     * Same key rule as the building overload (null or empty means "default"), but it never creates
     * a picker and returns null when none is cached.
     */
    private PopupWindowPicker getPopupWindowPicker(PickerModel pickerModel) {
        String tempPickerKey = KEY_DEFAULT;
        if (!TextUtils.isEmpty(pickerModel.pickerKey)) {
            tempPickerKey = pickerModel.pickerKey;
        }

        if (mPickers.containsKey(tempPickerKey) && mPickers.get(tempPickerKey) != null) {
            return mPickers.get(tempPickerKey);
        } else {
            return null;
        }
    }

}
