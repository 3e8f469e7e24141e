/*
 * Opens and refreshes native picker popups for a web page through the WindVane JS bridge, keyed by
 * a pickerKey. execute parses the JSON params into a PickerModel and sets its component count from
 * pickerData. It sends "showPicker" to showPicker and "updatePicker" to updatePicker, then reports
 * success at once, before any selection. Pickers are cached in mPickers under their key, or
 * "default" when there is none, so updatePicker can only refresh a popup that is still cached.
 * Selection, done, cancel and outside-tap results go both to the callback and, as a
 * "cnPickerChange" event, to the web view; done or cancel closes the popup and drops it from the
 * cache.
 */
package com.milavan.wireless.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.weex.modules.IPickerListener;
import com.milavan.wireless.weex.view.PickerDialog;
import com.milavan.wireless.weex.view.PickerModel;
import com.milavan.wireless.weex.view.PopupWindowPicker;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CNPickerViewUtils extends WVApiPlugin {

    final String TAG = getClass().getSimpleName();
    private final String ACTION_SHOW_PICKER = "showPicker";
    private final String ACTION_UPDATE_PICKER = "updatePicker";
    private final String WEB_CALLBACK = "cnPickerChange";

    private BaseWebViewActivity mActivity;
    private PopupWindowPicker mPopupWindowPicker;
    private PickerModel mPickerModel;
    /**
     * Key last resolved by the creating getPopupWindowPicker; the no-arg dismissDialog closes the
     * picker under this key.
     */
    String mPickerKey = "";

    private static final String KEY_DEFAULT = "default";//noKey的话，默认key
    /**
     * Open pickers by key, so there is at most one popup per key; an entry stays until
     * dismissDialog removes it.
     */
    private HashMap<String, PopupWindowPicker> mPickers = new HashMap<>();

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        LOG.i(TAG, "get");
        // mContext is checked on every call; if it is not a BaseWebViewActivity, mActivity keeps
        // what an earlier call stored, and if none did it stays null and execute returns false.
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        if (mActivity == null) {
            return false;
        } else {
            if (ACTION_SHOW_PICKER.equals(action)) {
                LOG.i(TAG, "CNPickerViewUtils," + action);
                // The JSON must carry pickerData, because its size sets numberOfComponent; for
                // example, three column lists give 3.
                PickerModel pickerModel = JSON.parseObject(params, PickerModel.class);
                pickerModel.numberOfComponent = pickerModel.pickerData.size();
                showPicker(mActivity, pickerModel, callbackContext);
                // Success is sent right after the popup is shown and carries no selection; picks
                // arrive later through the picker listener on the same callback context.
                callbackContext.success(JSON.toJSONString(
                        CNWXBaseCallBack.getCallBackOption(
                                CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
                return true;
            } else if (ACTION_UPDATE_PICKER.equals(action)) {
                LOG.i(TAG, "CNPickerViewUtils," + action);
                PickerModel pickerModel = JSON.parseObject(params, PickerModel.class);
                pickerModel.numberOfComponent = pickerModel.pickerData.size();
                updatePicker(mActivity, pickerModel, callbackContext);
                callbackContext.success(JSON.toJSONString(
                        CNWXBaseCallBack.getCallBackOption(
                                CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
                return true;
            }
        }

        // Unknown actions return false so WindVane treats them as not handled here.
        return false;
    }

    public void showPicker(Activity activity, PickerModel pickerModel, final WVCallBackContext callbackContext) {
        if (pickerModel != null) {
            // A cached picker keeps the model and callback context it was built with; a repeat
            // showPicker for its key only calls showDialog again.
            mPopupWindowPicker = getPopupWindowPicker(activity, pickerModel, callbackContext);
            mPopupWindowPicker.showDialog();
        }
    }

    public void updatePicker(Activity activity, PickerModel pickerModel, final WVCallBackContext callbackContext) {
        if (pickerModel != null) {
            mPopupWindowPicker = getPopupWindowPicker(pickerModel);//有就刷新，没有就不动
            // Null when no picker is cached under the key, for example after it was dismissed, so
            // updatePicker then does nothing.
            if (mPopupWindowPicker != null) {
                mPopupWindowPicker.setPickerModel(pickerModel);
            }
        }
    }

    /**
     * 按 pickerKey 取已有的 picker，没有则新建并缓存
     */
    private PopupWindowPicker getPopupWindowPicker(Activity activity,
                                                   PickerModel pickerModel,
                                                   final WVCallBackContext callbackContext) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The key is "default" when pickerKey is null or empty, and it is stored in mPickerKey for
        // the no-arg dismissDialog.
        mPickerKey = KEY_DEFAULT;
        if (!TextUtils.isEmpty(pickerModel.pickerKey)) {
            mPickerKey = pickerModel.pickerKey;
        }
        // Copied into a final local so the listeners below dismiss their own picker, even after
        // mPickerKey has moved on to another key.
        final String pickerKey = mPickerKey;
        PopupWindowPicker picker;
        // A key that maps to null counts as absent, so a new picker is built and replaces that
        // entry.
        if (!mPickers.containsKey(mPickerKey) ||
                mPickers.get(mPickerKey) == null) {
            picker = new PopupWindowPicker(activity, pickerModel,
                    new IPickerListener() {
                        // Map-based clicks are ignored; only the result-model form below reports
                        // to the page.
                        @Override
                        public void onClick(Map<String, Object> event) {

                        }

                        @Override
                        public void onClick(PickerViewResultModel pickerViewResultModel) {
                            dex2jar0.b(dex2jar0.a() ? 1 : 0);
                            Map<String, Object> params = new HashMap<>();
                            params.put("pickerKey", pickerViewResultModel.pickerKey);
                            params.put("selectionChange", pickerViewResultModel.selectionChange);
                            params.put("didDone", pickerViewResultModel.didDone);
                            params.put("didCancel", pickerViewResultModel.didCancel);

                            // The same JSON goes to the caller's callback and, as a cnPickerChange
                            // event, to the web view, so listeners on either path see each change.
                            String json = JSON.toJSONString(
                                    CNWXBaseCallBack.getCallBackOption(
                                            CNWXConstant.WEEX_HY_SUCCESS,
                                            params, null, true, null));
                            callbackContext.success(json);
                            WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, json);
                            // Plain selection changes leave the popup open and cached.
                            if (pickerViewResultModel.didDone || pickerViewResultModel.didCancel) {
                                //完成选择或取消就消失
                                dismissDialog(pickerKey);
                            }

                        }
                    },
                    new PickerDialog.OutsideCancelListener() {
                        @Override
                        public void outsideCancel() {
                            dex2jar0.b(dex2jar0.a() ? 1 : 0);
                            //点击外部取消时，回传取消信息
                            LOG.i(TAG, "CNPickerViewUtils.setOutsideCancelListener");
                            // Matches the onClick payload but with an empty selectionChange,
                            // didDone false and didCancel true, so the page treats a tap outside
                            // the popup as a cancel.
                            Map<String, Object> params = new HashMap<>();
                            params.put("pickerKey", pickerKey);
                            params.put("selectionChange", new ArrayList<>());
                            params.put("didDone", false);
                            params.put("didCancel", true);

                            String json = JSON.toJSONString(
                                    CNWXBaseCallBack.getCallBackOption(
                                            CNWXConstant.WEEX_HY_SUCCESS,
                                            params, null, true, null));
                            callbackContext.success(json);
                            WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, json);
                            dismissDialog(pickerKey);
                        }
                    });
            mPickers.put(mPickerKey, picker);
        } else {
            picker = mPickers.get(mPickerKey);
        }
        return picker;
    }

    /**
     * @return 没有为null
     */
    private PopupWindowPicker getPopupWindowPicker(PickerModel pickerModel) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        PopupWindowPicker picker = null;
        // Uses the same key rule as the creating overload, but it never builds or caches a picker
        // and leaves mPickerKey unchanged.
        String key = KEY_DEFAULT;
        if (!TextUtils.isEmpty(pickerModel.pickerKey)) {
            key = pickerModel.pickerKey;
        }
        if (mPickers.containsKey(key) &&
                mPickers.get(key) != null) {
            picker = mPickers.get(key);
        }
        return picker;
    }

    /**
     * Closes the picker under mPickerKey, which is the key last used by showPicker, not by
     * updatePicker.
     */
    final void dismissDialog() {
        dismissDialog(mPickerKey);
    }

    private void dismissDialog(String key) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Does nothing when the key is absent or maps to null; otherwise it closes the popup and
        // removes the entry, so the next showPicker builds a new one.
        if (mPickers.containsKey(key) &&
                mPickers.get(key) != null) {
            mPickers.get(key).dismissDialog();
            mPickers.remove(key);
        }
    }

}
