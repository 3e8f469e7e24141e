/*
 * Exposes native alert dialogs to React Native JavaScript under the module name
 * "CNHybridAlertView". showAlert and showAlertWithTime take a parameter map, parse it into an
 * AlertModel on the UI thread, and pick a builder by its alertStyle. Button taps are answered
 * through the JavaScript callback as a success payload carrying the button key, and bad input is
 * answered with a failure payload. The input-code dialog also talks over two channels: it emits
 * "rn_input_dialog" device events to JavaScript and receives control events of the same name from
 * the default EventBus. The fields hold the latest callback and the single live input dialog,
 * which are shared by the show methods, the event handler and teardown.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.popupui.builder.GuoguoInputAuthCodeDialogBuilder;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.NotificationCenterTextEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;
import com.milavan.wireless.components.hybrid.utils.IFixedAlertViewListener;
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description: 弹框
 */

public class RNHybridAlertViewModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNHybridAlertViewModule";
    private Callback mCallback;
    /**
     * Builder of the current input-code dialog; onEventMainThread calls it to restart the
     * countdown or clear the text.
     */
    private GuoguoInputAuthCodeDialogBuilder mBuilder;
    /**
     * The input-code dialog now on screen, if any; at most one is kept, because showInputAlert
     * dismisses the previous one before building a new one.
     */
    private IGuoguoDialog mIGuoguoDialog;

    public RNHybridAlertViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name, not by the class name.
        return "CNHybridAlertView";
    }

    @ReactMethod
    public void showAlert(final ReadableMap param, final Callback callback) {
        // Every call replaces the stored callback; each dialog keeps the one stored when it is
        // built. React Native lets a callback be invoked only once and throws on a second call,
        // which is why the invocations below swallow Throwable.
        mCallback = callback;
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The map's string form is parsed into an AlertModel. A null model, or a null
                    // alertStyle that throws on equals, ends in a failure callback from the branch
                    // or the catch below.
                    AlertModel alertModel = RNParamParserUtils.parseObject(param.toString(), AlertModel.class);
                    // Four styles are dispatched: "style_common", "style_local_image_fixed_size",
                    // "style_standard" and "style_input". Any other style gets the failure payload
                    // at once.
                    if (alertModel != null && alertModel.alertStyle.equals("style_common")) {
                        showAlert(getCurrentActivity(), alertModel, alertModel.cancelable);
                    } else if (alertModel != null && alertModel.alertStyle.equals("style_local_image_fixed_size")) {
                        showAlert(getCurrentActivity(), alertModel);
                    } else if (alertModel != null && alertModel.alertStyle.equals("style_standard")) {
                        showTextAlert(alertModel);
                    } else if (alertModel != null && alertModel.alertStyle.equals("style_input")) {
                        showInputAlert(alertModel);
                    } else {
                        mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    }
                } catch (Exception e) {
                    try {
                        mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    @ReactMethod
    public void showAlertWithTime(final ReadableMap param, final Callback callback) {
        // The stored callback is shared with showAlert; each dialog keeps the one stored when it
        // is built.
        mCallback = callback;
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing or non-positive time leaves duration at 0, and the request then
                    // takes the plain common-alert path.
                    int duration = 0;
                    // "dismisstime" wins over "time". For example, {dismisstime: 3, time: 5} gives
                    // 3, and a map with only time: 5 gives 5.
                    if (param.hasKey("dismisstime")) {
                        duration = param.getInt("dismisstime");
                    } else if (param.hasKey("time")) {
                        duration = param.getInt("time");
                    }
                    if (duration > 0) {
                        AlertModel alertModel = RNParamParserUtils.parseObject(param.toString(), AlertModel.class);
                        // Only "style_common" supports a timed dismissal; every other style gets
                        // the failure payload in both branches.
                        if (alertModel != null && alertModel.alertStyle.equals("style_common")) {
                            showAlert(getCurrentActivity(), alertModel, alertModel.cancelable, duration);
                        } else {
                            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                        }
                    } else {
                        AlertModel alertModel = RNParamParserUtils.parseObject(param.toString(), AlertModel.class);
                        if (alertModel != null && alertModel.alertStyle.equals("style_common")) {
                            showAlert(getCurrentActivity(), alertModel, alertModel.cancelable);
                        } else {
                            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                        }
                    }
                } catch (Exception e) {
                    try {
                        mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    } catch (Throwable ignored) {

                    }
                }
            }
        });
    }

    /**
     * Every button of the common alert reports only its key through its own callback.
     */
    private void showAlert(Context context, AlertModel alertModel, boolean cancel) {
        // The callback is captured now so that a later showAlert call, which overwrites mCallback,
        // cannot redirect this dialog's button results.
        final Callback alertCallback = mCallback;
        HybridAlertViewUtils.getInstance().showAlert(context, alertModel, new IAlertViewListener() {
            @Override
            public void onButton1Clicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }

            @Override
            public void onButton2Clicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }

            @Override
            public void onMoreButtonClicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }
        }, cancel);
    }

    /**
     * The fixed-size image alert has left, right and dismiss actions, and each reports only its
     * button key through the captured callback.
     */
    private void showAlert(Context context, AlertModel alertModel) {
        final Callback alertCallback = mCallback;
        HybridAlertViewUtils.getInstance().showAlert(context, alertModel, new IFixedAlertViewListener() {
            @Override
            public void onLeftButtonClicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }

            @Override
            public void onRightButtonClicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }

            @Override
            public void onDismissClicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }
        });
    }

    private void showAlert(Context context, AlertModel alertModel, boolean cancel, int duration) {
        final Callback alertCallback = mCallback;
        // Same wiring as the untimed common alert; the extra duration is passed to
        // HybridAlertViewUtils, which handles the timed dismissal.
        HybridAlertViewUtils.getInstance().showAlert(context, alertModel, new IAlertViewListener() {
            @Override
            public void onButton1Clicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }

            @Override
            public void onButton2Clicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }

            @Override
            public void onMoreButtonClicked(AlertButtonModel buttonModel) {
                callback(alertCallback, buttonModel);
            }
        }, cancel, duration);
    }

    /**
     * Builds {key: buttonModel.key} and wraps it with the success flag true. For example, tapping
     * a button with key "ok" sends the wrapped map {key: "ok"}. A second invoke of the same
     * callback throws, and that is swallowed here.
     */
    private void callback(Callback alertCallback, AlertButtonModel buttonModel) {
        WritableMap callbackData = new WritableNativeMap();
        callbackData.putString("key", buttonModel.key);
        try {
            alertCallback.invoke(ProtocolHelper.getCallbackData(true, callbackData, null));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike the method above, this variant adds the extra map under "data" and invokes whatever
     * callback is stored in mCallback at that moment rather than a captured one.
     */
    private void callback(AlertButtonModel buttonModel, WritableMap map) {
        WritableMap callbackData = new WritableNativeMap();
        callbackData.putString("key", buttonModel.key);
        callbackData.putMap("data", map);
        try {
            mCallback.invoke(ProtocolHelper.getCallbackData(true, callbackData, null));
        } catch (Throwable ignored) {
        }
    }

    /**
     * 接收输入弹框的控制事件（重新倒计时、清空、关闭）
     *
     * @param event 事件
     */
    public void onEventMainThread(NotificationCenterTextEvent event) {
        // EventBus delivers this method on the main thread because of its onEventMainThread name,
        // so the dialog can be touched directly.
        MilavanLog.d(TAG, "receive event " + JSON.toJSONString(event));
        if (!event.eventName.equals("rn_input_dialog")) {
            return;
        }
        String key = event.args.get("key");
        if (StringUtil.isEmpty(key)) {
            return;
        }
        // Control events are ignored unless an input dialog exists and is showing, so a late event
        // after dismissal does nothing.
        if (mIGuoguoDialog == null || !mIGuoguoDialog.isShowing() || mBuilder == null) {
            return;
        }
        switch (key) {
            case "resend":
                int countDownTime;
                try {
                    // Integer.parseInt throws NumberFormatException for null as well as for bad
                    // text, so a missing countDownTime also falls back to 60. For example, "45"
                    // restarts the countdown at 45, while an absent or "abc" value restarts it at
                    // 60.
                    countDownTime = Integer.parseInt(event.args.get("countDownTime"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    countDownTime = 60;
                }
                mBuilder.updateCountDown(countDownTime);
                break;
            case "clear":
                mBuilder.clearText();
                break;
            case "dismiss":
                if (mIGuoguoDialog != null && mIGuoguoDialog.isShowing()) {
                    mIGuoguoDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void showInputAlert(AlertModel alertModel) {
        // Captured for the close button; the failure paths further down use mCallback instead.
        final Callback alertCallback = mCallback;
        // Registration happens only once, on the first input dialog, and lasts until
        // onCatalystInstanceDestroy unregisters the module.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            if (mIGuoguoDialog != null && mIGuoguoDialog.isShowing()) {
                mIGuoguoDialog.dismiss();
            }
            // Replacing mBuilder here retargets any later "resend" or "clear" event to the new
            // dialog.
            mBuilder = new GuoguoInputAuthCodeDialogBuilder(getCurrentActivity());
            if (!TextUtils.isEmpty(alertModel.alertTitle)) {
                mBuilder.title(alertModel.alertTitle);
            }
            if (!TextUtils.isEmpty(alertModel.alertContent)) {
                mBuilder.content(alertModel.alertContent);
            }
            mBuilder.setCancelable(alertModel.cancelable);
            ArrayList<AlertButtonModel> buttons = alertModel.buttons;
            if (buttons != null && buttons.size() > 0) {
                for (final AlertButtonModel button : buttons) {
                    String key = button.key;
                    // Only the "button_close" key has an effect here; any other button in the list
                    // is ignored by this dialog.
                    if ("button_close".equals(key)) {
                        mBuilder.setShowClose(true);
                        mBuilder.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                            @Override
                            public void close() {
                                callback(alertCallback, button);
                            }
                        });
                    }
                }
            }
            if (alertModel.input != null) {
                // The countdown length is applied only when an input section was supplied;
                // otherwise the builder keeps its own default.
                mBuilder.countDownTime(alertModel.input.countDownTime);
            }
            mBuilder.finishListener(new NumberAuthCodeInputView.OnCaptchaListener() {
                @Override
                public void onCaptchaInputFinish(CharSequence text) {
                    MilavanLog.d(TAG, "onCaptchaInputFinish " + text);
                    WritableMap schemeMap = new WritableNativeMap();
                    schemeMap.putString("authCode", text.toString());
                    schemeMap.putString("key", "input_finish");
                    // A finished code goes to JavaScript as an "rn_input_dialog" event rather than
                    // through the callback. For example, typing 1234 emits {authCode: "1234", key:
                    // "input_finish"} in the success wrapper, so the dialog can stay open for a
                    // resend, clear or dismiss.
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).
                            emit("rn_input_dialog", ProtocolHelper.getCallbackData(true, schemeMap, null));
                }

                @Override
                public void onCaptchaTextSize(CharSequence text, int size) {
                    // Partial input is only logged; neither the text nor the size reaches
                    // JavaScript.
                    MilavanLog.d(TAG, "onCaptchaInputFinish " + text);
                }
            });
            mBuilder.resendListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MilavanLog.d(TAG, "onCaptchaInputFinish resend");
                    WritableMap schemeMap = new WritableNativeMap();
                    schemeMap.putString("key", "resend");
                    // A resend tap only tells JavaScript {key: "resend"}. The countdown restarts
                    // only when a "resend" control event comes back through onEventMainThread.
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).
                            emit("rn_input_dialog", ProtocolHelper.getCallbackData(true, schemeMap, null));
                }
            });
            mIGuoguoDialog = mBuilder.build();
            mIGuoguoDialog.show();

            // Clearing these two flags lets the dialog window take focus and interact with the
            // soft keyboard, and the visible soft-input state asks for the keyboard when the
            // window gains focus.
            mIGuoguoDialog.obtainDialog().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mIGuoguoDialog.obtainDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // 延迟聚焦输入框并弹出软键盘
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The activity is checked again because it may have finished during the
                        // 500 ms delay; in that case JavaScript gets a failure payload instead of
                        // a keyboard.
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || getCurrentActivity().isDestroyed()) {
                            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The EditText is looked up by the R.id.et_captcha id inside the dialog. A
                        // null result throws here, and the catch below turns that into a failure
                        // callback.
                        EditText et = (EditText) mIGuoguoDialog.obtainDialog().findViewById(R.id.et_captcha);
                        et.requestFocus();
                        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                        } catch (Throwable ignored) {

                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            } catch (Throwable ignored) {

            }
        }
    }

    private void showTextAlert(final AlertModel alertModel) {
        final Callback alertCallback = mCallback;
        // The standard text alert builds its dialog inside a runnable handed to UIThreadUtil, and
        // the captured alertCallback is used for its button results.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (alertModel != null) {
                        GuoguoTextDialogBuilder builder = new GuoguoTextDialogBuilder(getCurrentActivity());
                        if (!TextUtils.isEmpty(alertModel.alertTitle)) {
                            builder.setTitle(alertModel.alertTitle);
                        }
                        if (!TextUtils.isEmpty(alertModel.alertContent)) {
                            builder.setContent(alertModel.alertContent);
                        }
                        if (!TextUtils.isEmpty(alertModel.alertImage)) {
                            builder.setTipUrl(alertModel.alertImage);
                        }
                        builder.setGravity(Gravity.CENTER);
                        ArrayList<AlertButtonModel> buttons = alertModel.buttons;
                        if (buttons != null && buttons.size() > 0) {
                            for (final AlertButtonModel button : buttons) {
                                String key = button.key;
                                // Keys map to slots: "button_take" fills the main button,
                                // "button_no_need" the minor button and "button_close" the close
                                // icon, each with its own title and result. Other keys are
                                // dropped. A null key makes the switch throw, which ends in the
                                // failure callback.
                                switch (key) {
                                    case "button_take":
                                        builder.setMainButton(button.title, new DialogButtonClickListener() {
                                            @Override
                                            public void click() {
                                                callback(alertCallback, button);
                                            }
                                        });
                                        break;
                                    case "button_no_need":
                                        builder.setMinorButton(button.title, new DialogButtonClickListener() {
                                            @Override
                                            public void click() {
                                                callback(alertCallback, button);
                                            }
                                        });
                                        break;
                                    case "button_close":
                                        builder.setShowClose(true);
                                        builder.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                            @Override
                                            public void close() {
                                                callback(alertCallback, button);
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Buttons left unset by the loop are left to the builder's own defaults;
                        // this module adds nothing for them.
                        builder.build().show();
                    } else {
                        mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    } catch (Throwable ignored) {

                    }
                }
            }
        });
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // On bridge teardown the module drops the input builder, dismisses a still-showing input
        // dialog and leaves the EventBus, so no control event reaches a module whose JavaScript
        // side is gone.
        super.onCatalystInstanceDestroy();
        if (mBuilder != null) {
            mBuilder = null;
        }
        // The dialog reference is cleared only when it was still showing; a dialog that was
        // already dismissed keeps its reference.
        if (mIGuoguoDialog != null && mIGuoguoDialog.isShowing()) {
            mIGuoguoDialog.dismiss();
            mIGuoguoDialog = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
