/*
 * Shows native picker popups for React Native JS and sends their selections back as
 * "cnPickerChange" device events. Each picker is cached in mPickers under its pickerKey, or under
 * "default" when the key is empty. Because of that cache, showPicker reuses an existing instance
 * and updatePicker can change the model of one that is already open. A picker's listeners emit an
 * event on each selection and remove the picker from the cache once the user is done, cancels or
 * taps outside. The bridge entry points post their work to the UI thread.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.weex.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.rn.RNParamCallBackUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.hybrid.view.PickerDialog;
import com.milavan.wireless.components.hybrid.view.PopupWindowPicker;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

public class RNHybridPickerModule extends ReactContextBaseJavaModule {

    /**
     * Holds the last picker shown or updated; each call overwrites it.
     */
    private PopupWindowPicker mPopupWindowPicker;

    /**
     * Event name JS listens on for picker results, both from selections and from outside taps.
     */
    private final String WEB_CALLBACK = "cnPickerChange";

    private String mPickerKey = "";

    /**
     * One picker per key; an entry lives from its first show until done, cancel or an outside tap
     * removes it.
     */
    private HashMap<String, PopupWindowPicker> mPickers = new HashMap();

    public RNHybridPickerModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void showPicker(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PickerModel pickerModel = RNParamParserUtils.parseObject(param.toString(), PickerModel.class);
                    // The callback is invoked here only on failure; picker results reach JS
                    // through cnPickerChange events, and a null model shows nothing.
                    showPicker(getCurrentActivity(),pickerModel, callback);
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    public void showPicker(Activity activity, PickerModel param, Callback callback) {
        if (param != null) {
            // Example: two calls whose pickerKey is "" both resolve to "default" and show the same
            // instance, which was built from the first call's model.
            mPopupWindowPicker = getPopupWindowPicker(activity, param, callback);
            mPopupWindowPicker.showDialog();
        }
    }

    @ReactMethod
    public void updatePicker(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PickerModel pickerModel = RNParamParserUtils.parseObject(param.toString(), PickerModel.class);
                    // When no picker is cached under the key, the lookup returns null and the next
                    // line throws, so the update reports false instead of creating a picker.
                    mPopupWindowPicker = getPopupWindowPicker(pickerModel);
                    mPopupWindowPicker.setPickerModel(pickerModel);
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    private PopupWindowPicker getPopupWindowPicker(Activity activity, final PickerModel pickerModel, final Callback callback) {
        final String pickerKey = !TextUtils.isEmpty(pickerModel.pickerKey)?pickerModel.pickerKey: "default";
        mPickerKey = pickerKey;
        // A cache hit returns the existing picker with the activity, model and listeners it was
        // built with, and this call's arguments are not applied to it.
        if (mPickers.containsKey(pickerKey) && mPickers.get(pickerKey) != null) {
            return mPickers.get(pickerKey);
        } else {
            PopupWindowPicker picker = new PopupWindowPicker(activity, pickerModel, new IPickerListener() {
                @Override
                public void onClick(PickerViewResultModel pickerViewResultModel) {
                    // Each result is converted into the event data and sent with protocol success
                    // true; the result's didDone and didCancel flags then decide whether the
                    // picker closes.
                    WritableNativeMap data = RNParamCallBackUtils.getCallBackData(pickerViewResultModel);
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(WEB_CALLBACK, ProtocolHelper.getCallbackData(true, data, null));

                    // A plain selection change only emits the event and leaves the picker open,
                    // while done or cancel also closes it and drops it from the cache.
                    if(pickerViewResultModel.didDone || pickerViewResultModel.didCancel){
                        dismissDialog(pickerKey);
                    }
                }

                @Override
                public void onClick(Map<String, Object> objStringMap) {

                }
            }, new PickerDialog.OutsideCancelListener() {
                @Override
                public void outsideCancel() {
                    WritableMap writableMap = new WritableNativeMap();
                    // Builds the same shape a cancel would produce, echoing the request's response
                    // context and the picker key so the event can be matched to its picker.
                    writableMap.putString("__CN_HYBRID_RESPONSE_CONTEXT__", pickerModel.__CN_HYBRID_RESPONSE_CONTEXT__);
                    writableMap.putString("pickerKey", pickerKey);
                    writableMap.putBoolean("didDone", false);
                    writableMap.putBoolean("didCancel", true);
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(WEB_CALLBACK, ProtocolHelper.getCallbackData(true, writableMap, null));

                    dismissDialog(pickerKey);
                }
            });

            // Distinct keys create separate entries, so several pickers can exist at once.
            mPickers.put(pickerKey, picker);
            return picker;
        }
    }

    private PopupWindowPicker getPopupWindowPicker(PickerModel pickerModel) {
        final String pickerKey = !TextUtils.isEmpty(pickerModel.pickerKey)?pickerModel.pickerKey: "default";
        // Uses the same key rule as above, but this lookup never creates a picker.
        if (mPickers.containsKey(pickerKey) && mPickers.get(pickerKey) != null) {
            return mPickers.get(pickerKey);
        } else {
            return null;
        }
    }

    /**
     * Dismisses and removes the picker under the given key. Pickers under other keys stay open.
     */
    private void dismissDialog(String pickerKey) {
        if (mPickers.containsKey(pickerKey) && mPickers.get(pickerKey) != null) {
            mPickers.get(pickerKey).dismissDialog();
            mPickers.remove(pickerKey);
        }
    }

    @Override
    public String getName() {
        return "CNHybridPickerView";
    }
}
