/*
 * Shows a native action sheet on behalf of JavaScript and reports which button was tapped. The
 * parameters become a CNActionSheetConfig, whose buttons and cancel button configure a
 * CNWXActionSheetPopupWindow. Its click listener sends the button's tag back under "buttonKey". A
 * timed variant also schedules a dismissal after a given number of milliseconds. A null config
 * shows nothing and leaves the callback uncalled. This code invokes the callback only on a click
 * or when an exception is caught.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.content.Context;
import android.os.Handler;

import com.milavan.android.cnweexsdk.weex.datamodel.CNActionSheetConfig;
import com.milavan.android.cnweexsdk.weex.view.CNWXActionSheetPopupWindow;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridActionSheetModule extends ReactContextBaseJavaModule {

    /**
     * Key under which the tapped button's tag is returned to JavaScript.
     */
    private static final String BUTTON_KEY = "buttonKey";

    public RNHybridActionSheetModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridActionsheet";
    }

    @ReactMethod
    public void showActionsheet(ReadableMap params, final Callback callback) {
        try {
            CNActionSheetConfig config = RNParamParserUtils.parseObject(params.toString(), CNActionSheetConfig.class);
            // The current Activity serves as the window's context.
            showActionSheetWithConfig(getCurrentActivity(), config, callback);
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void showActionsheetWithTime(ReadableMap params, final Callback callback) {
        try {
            // A missing "dismisstime" leaves 0, and any value of 0 or below falls back to the
            // untimed sheet.
            int dismissTime = 0;
            if(params.hasKey("dismisstime")){
                dismissTime = params.getInt("dismisstime");
            }
            if(dismissTime > 0){
                // For example {"dismisstime":3000, ...} shows the sheet and closes it 3000 ms
                // later.
                CNActionSheetConfig config = RNParamParserUtils.parseObject(params.toString(), CNActionSheetConfig.class);
                showActionSheetWithConfig(getCurrentActivity(), config, callback, dismissTime);
            }else {
                CNActionSheetConfig config = RNParamParserUtils.parseObject(params.toString(), CNActionSheetConfig.class);
                showActionSheetWithConfig(getCurrentActivity(), config, callback);
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    /**
     * Builds and shows the sheet; the callback fires from the listener when a button is clicked,
     * not when the sheet is shown.
     */
    public void showActionSheetWithConfig(Context context, final CNActionSheetConfig config, final Callback callback) {
        if (config != null) {
            CNWXActionSheetPopupWindow sheetPopupWindow =
                    new CNWXActionSheetPopupWindow(context, config.getButtons(),
                            new CNWXActionSheetPopupWindow.OnActionSheetClickListener() {
                                @Override
                                public void onClick(String buttonTag) {
                                    WritableMap cb = new WritableNativeMap();
                                    cb.putString(BUTTON_KEY, buttonTag);
                                    // The tag is sent as received from the window, in a success
                                    // envelope.
                                    callback.invoke(ProtocolHelper.getCallbackData(true, cb, null));
                                }
                            });
            sheetPopupWindow.setCancelButton(config.getCancelButton());
            sheetPopupWindow.show();
        }
    }

    /**
     * Same as the untimed version, plus a delayed dismissal; the window is final so the delayed
     * task can reach it.
     */
    public void showActionSheetWithConfig(Context context, final CNActionSheetConfig config, final Callback callback, int dismissTime) {
        if (config != null) {
            final CNWXActionSheetPopupWindow sheetPopupWindow =
                    new CNWXActionSheetPopupWindow(context, config.getButtons(),
                            new CNWXActionSheetPopupWindow.OnActionSheetClickListener() {
                                @Override
                                public void onClick(String buttonTag) {
                                    WritableMap cb = new WritableNativeMap();
                                    cb.putString(BUTTON_KEY, buttonTag);
                                    callback.invoke(ProtocolHelper.getCallbackData(true, cb, null));
                                }
                            });
            sheetPopupWindow.setCancelButton(config.getCancelButton());
            sheetPopupWindow.show();

            // A Handler made with no arguments uses the calling thread's Looper, so the dismissal
            // runs on the thread that called this method.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismissal happens whether or not the sheet was already closed by a click,
                    // and the timer itself invokes no callback.
                    sheetPopupWindow.dismiss();
                }
            },dismissTime);
        }
    }
}
