/*
 * Shows phone-management alerts in several styles and reports what the user does through one
 * AlertShowCallback. showStyledAlert and showAlertWithTime store the callback, then on the UI
 * thread pick a dialog by the model's alertStyle (and by countdown). Unknown styles, a null model
 * and errors give onCallback(false, null, null). Button clicks go through reportButtonResult,
 * which reports the button key; the captcha dialog also reports the entered code or a resend
 * request. The captcha dialog and its builder are kept in fields so onEventMainThread can later
 * restart its countdown, clear it or dismiss it.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.ExceptionMonitor;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;
import com.milavan.wireless.components.hybrid.utils.IFixedAlertViewListener;
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.CaptchaDialogBuilder;
import unnamed.TextDialogBuilder;

public class PhoneManagerAlert {
    /**
     * When this static hook is set, each method here forwards its call and arguments to it and
     * skips its own body; every anonymous class below has its own hook field that is checked the
     * same way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Log tag for the debug lines from onEventMainThread and from the captcha text-size listener.
     */
    private static final String TAG = "RNHybridAlertViewModule";
    /**
     * The current result receiver, set by showStyledAlert and showAlertWithTime and read when a
     * listener fires; a later show call replaces it, so clicks in a dialog that is still open are
     * reported to the newest callback.
     */
    private AlertShowCallback callback;
    /**
     * Builder of the current captcha dialog, created in showInputAlert and used again by
     * onEventMainThread to restart the countdown or clear the typed code.
     */
    private CaptchaDialogBuilder captchaBuilder;
    /**
     * Only the captcha dialog from showInputAlert is stored here; the text dialog from
     * showTextInput is not, so rn_input_dialog events act on the captcha dialog alone.
     */
    private IGuoguoDialog dialog;

    /**
     * The boolean is true for a user action (a button key, an auth code or a resend request) and
     * false when nothing could be shown or showing failed; every call in this class passes null as
     * the string.
     */
    public interface AlertShowCallback {
        void onCallback(boolean z, Map<String, Object> map, String str);
    }

    /**
     * Lets the anonymous listeners read the callback field at the moment they fire, not when they
     * were created.
     */
    public static AlertShowCallback getCallback(PhoneManagerAlert alert) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AlertShowCallback) ipChange.ipc$dispatch("fef09096", new Object[]{alert});
        }
        return alert.callback;
    }

    /**
     * Lets anonymous classes reach the private showFixedAlert; the other call* helpers below do
     * the same for their private targets.
     */
    public static void callShowFixedAlert(PhoneManagerAlert alert, Context context, AlertModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("400ada10", new Object[]{alert, context, model});
        } else {
            alert.showFixedAlert(context, model);
        }
    }

    public static void callShowAlert(PhoneManagerAlert alert, Context context, AlertModel model, boolean cancelable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1511ac4", new Object[]{alert, context, model, new Boolean(cancelable)});
        } else {
            alert.showAlert(context, model, cancelable);
        }
    }

    public static void callShowAlertWithCountdown(PhoneManagerAlert alert, Context context, AlertModel model, boolean cancelable, int countdown) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68d2b0bf", new Object[]{alert, context, model, new Boolean(cancelable), new Integer(countdown)});
        } else {
            alert.showAlertWithCountdown(context, model, cancelable, countdown);
        }
    }

    public static void callReportButtonResult(PhoneManagerAlert alert, AlertButtonModel button) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("838a7b52", new Object[]{alert, button});
        } else {
            alert.reportButtonResult(button);
        }
    }

    /**
     * Gives the delayed focus runnable the dialog field as it stands when that runnable runs.
     */
    public static IGuoguoDialog getDialog(PhoneManagerAlert alert) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IGuoguoDialog) ipChange.ipc$dispatch("94c29839", new Object[]{alert});
        }
        return alert.dialog;
    }

    public static void callShowTextInput(PhoneManagerAlert alert, Context context, AlertModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd46f16f", new Object[]{alert, context, model});
        } else {
            alert.showTextInput(context, model);
        }
    }

    public static void callShowInputAlert(PhoneManagerAlert alert, Context context, AlertModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7a8308ce", new Object[]{alert, context, model});
        } else {
            alert.showInputAlert(context, model);
        }
    }

    /**
     * Stores the callback, then on the UI thread checks model.alertStyle in this order:
     * "style_common" gives the standard button alert with model.cancelable,
     * "style_local_image_fixed_size" the fixed alert, "style_standard" the text dialog and
     * "style_input" the captcha input dialog; a null model or any other style gives
     * onCallback(false, null, null).
     */
    public void showStyledAlert(final Context context, final AlertModel model, AlertShowCallback callback2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("67d4d5ae", new Object[]{this, context, model, callback2});
            return;
        }
        // Must be set before the runnable runs, because every branch below, including the failure
        // branch, reads it through getCallback.
        this.callback = callback2;
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                try {
                    // The nested tests fall through in order; for example alertStyle "style_input"
                    // fails the first three and reaches showInputAlert.
                    if (model == null || !model.alertStyle.equals("style_common")) {
                        AlertModel alertModel = model;
                        if (alertModel == null || !alertModel.alertStyle.equals("style_local_image_fixed_size")) {
                            AlertModel alertModel2 = model;
                            if (alertModel2 != null && alertModel2.alertStyle.equals("style_standard")) {
                                PhoneManagerAlert.callShowTextInput(PhoneManagerAlert.this, context, model);
                            } else if (model != null && model.alertStyle.equals("style_input")) {
                                PhoneManagerAlert.callShowInputAlert(PhoneManagerAlert.this, context, model);
                            } else {
                                // No dialog is shown here, so the false result is the caller's
                                // only sign that nothing happened.
                                PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                            }
                        } else {
                            PhoneManagerAlert.callShowFixedAlert(PhoneManagerAlert.this, context, model);
                        }
                    } else {
                        PhoneManagerAlert.callShowAlert(PhoneManagerAlert.this, context, model, model.cancelable);
                    }
                } catch (Exception e) {
                    // An exception from any branch is reported as false and recorded under the
                    // PickUp point.
                    PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                    ExceptionMonitor.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "PhoneManagerAlert", e, new HashMap());
                }
            }
        });
    }

    /**
     * Accepts only "style_common": a positive countdown picks the countdown alert and zero or less
     * picks the plain alert. For example countdown 10 calls showAlertWithCountdown(..., 10),
     * countdown 0 calls showAlert, and any other style or a null model reports false whatever the
     * countdown.
     */
    public void showAlertWithTime(final AlertModel model, final int countdown, final Context context, AlertShowCallback callback2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c65c6ef1", new Object[]{this, model, new Integer(countdown), context, callback2});
            return;
        }
        // Stored before the UI-thread work, for the same reason as in showStyledAlert.
        this.callback = callback2;
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                try {
                    // The countdown is tested first and both inner branches return, so a value of
                    // zero or less never reaches showAlertWithCountdown.
                    if (countdown > 0) {
                        AlertModel alertModel = model;
                        if (alertModel == null || !alertModel.alertStyle.equals("style_common")) {
                            PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                            return;
                        } else {
                            PhoneManagerAlert.callShowAlertWithCountdown(PhoneManagerAlert.this, context, model, model.cancelable, countdown);
                            return;
                        }
                    }
                    // Reached only when countdown is zero or negative.
                    AlertModel alertModel2 = model;
                    if (alertModel2 == null || !alertModel2.alertStyle.equals("style_common")) {
                        PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                    } else {
                        PhoneManagerAlert.callShowAlert(PhoneManagerAlert.this, context, model, model.cancelable);
                    }
                } catch (Exception e) {
                    PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                    ExceptionMonitor.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "showAlertWithTime", e, new HashMap());
                }
            }
        });
    }

    /**
     * The first, second and "more" buttons all report through reportButtonResult in the same way,
     * so the caller can tell them apart only by the button key.
     */
    private void showAlert(Context context, AlertModel model, boolean cancelable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("855a6a", new Object[]{this, context, model, new Boolean(cancelable)});
            return;
        }
        HybridAlertViewUtils.getInstance().showAlert(context, model, new IAlertViewListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.components.hybrid.utils.IAlertViewListener
            public void onButton1Clicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8fd3fdb0", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }

            @Override // com.milavan.wireless.components.hybrid.utils.IAlertViewListener
            public void onButton2Clicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c3822871", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }

            @Override // com.milavan.wireless.components.hybrid.utils.IAlertViewListener
            public void onMoreButtonClicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("41ce27f6", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }
        }, cancelable);
    }

    /**
     * Works like showAlert but with the fixed-size listener, where left, right and dismiss each
     * report the clicked button's key; no cancelable flag is passed.
     */
    private void showFixedAlert(Context context, AlertModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da2f1c2c", new Object[]{this, context, model});
            return;
        }
        HybridAlertViewUtils.getInstance().showAlert(context, model, new IFixedAlertViewListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.components.hybrid.utils.IFixedAlertViewListener
            public void onLeftButtonClicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("65c358a8", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }

            @Override // com.milavan.wireless.components.hybrid.utils.IFixedAlertViewListener
            public void onRightButtonClicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c31ecf9f", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }

            @Override // com.milavan.wireless.components.hybrid.utils.IFixedAlertViewListener
            public void onDismissClicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("cbafb73b", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }
        });
    }

    /**
     * Passes the countdown and cancelable on to HybridAlertViewUtils; buttons are handled exactly
     * as in showAlert.
     */
    private void showAlertWithCountdown(Context context, AlertModel model, boolean cancelable, int countdown) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aeedbdb", new Object[]{this, context, model, new Boolean(cancelable), new Integer(countdown)});
            return;
        }
        HybridAlertViewUtils.getInstance().showAlert(context, model, new IAlertViewListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.components.hybrid.utils.IAlertViewListener
            public void onButton1Clicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8fd3fdb0", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }

            @Override // com.milavan.wireless.components.hybrid.utils.IAlertViewListener
            public void onButton2Clicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c3822871", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }

            @Override // com.milavan.wireless.components.hybrid.utils.IAlertViewListener
            public void onMoreButtonClicked(AlertButtonModel alertButtonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("41ce27f6", new Object[]{this, alertButtonModel});
                    return;
                }
                PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, alertButtonModel);
            }
        }, cancelable, countdown);
    }

    /**
     * Reports a click as success with a one-entry map; for example a button keyed "button_take"
     * gives onCallback(true, {"key": "button_take"}, null).
     */
    private void reportButtonResult(AlertButtonModel button) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b0a16b6", new Object[]{this, button});
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("key", button.key);
        this.callback.onCallback(true, data, null);
    }

    /**
     * Handles "rn_input_dialog" messages that control the open captcha dialog, with the "key"
     * argument choosing resend, clear or dismiss. Other event names, an empty key, a missing
     * builder, or a dialog that is missing or not showing cause no action.
     */
    public void onEventMainThread(EventMessage em) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("988acdb", new Object[]{this, em});
            return;
        }
        // 65535 marks no match; only 0 (resend), 1 (clear) and 2 (dismiss) lead to an action.
        char c = 65535;
        // The whole message is turned into JSON for the debug log before any filtering.
        MilavanLog.d(TAG, "receive event " + JSON.toJSONString(em));
        if (em.eventName.equals("rn_input_dialog")) {
            String action = em.args.get("key");
            if (!StringUtil.isEmpty(action)) {
                IGuoguoDialog iGuoguoDialog = this.dialog;
                if (iGuoguoDialog != null && iGuoguoDialog.isShowing() && this.captchaBuilder != null) {
                    // The hash test narrows the choice and equals confirms it, so a different
                    // string whose hash happens to match still leads to no action.
                    int hashCode = action.hashCode();
                    if (hashCode != -934441925) {
                        if (hashCode != 94746189) {
                            if (hashCode == 1671672458 && action.equals("dismiss")) {
                                c = 2;
                            }
                        } else if (action.equals("clear")) {
                            c = 1;
                        }
                    } else if (action.equals("resend")) {
                        c = 0;
                    }
                    if (c == 0) {
                        // Default when countDownTime is missing or not a number; Integer.parseInt
                        // throws NumberFormatException for null too, so "30" restarts at 30 while
                        // a missing value restarts at 60.
                        int countDownTime = 60;
                        try {
                            countDownTime = Integer.parseInt(em.args.get("countDownTime"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ExceptionMonitor.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "countDownTime", e, new HashMap());
                        }
                        // Runs after the parse in either case, so a bad value still restarts the
                        // countdown, using the default.
                        this.captchaBuilder.restartCountDown(countDownTime);
                    } else if (c == 1) {
                        this.captchaBuilder.clearText();
                    } else if (c == 2) {
                        // Only closes the dialog; the dialog and captchaBuilder fields keep their
                        // references.
                        if (this.dialog != null && this.dialog.isShowing()) {
                            this.dialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the captcha input dialog, replacing any captcha dialog still showing, and
     * links its listeners to the callback. A finished code reports {"authCode": code}, the resend
     * link reports {"action": "resend"}, and a "button_close" button reports its key when the
     * close icon is used. About 500 ms later it focuses the input and opens the keyboard. Any
     * exception while building or showing is recorded as "delayShowInput" and reports false.
     */
    private void showInputAlert(final Context context, final AlertModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("48b62d6d", new Object[]{this, context, model});
            return;
        }
        try {
            // Closing the old dialog first keeps just one captcha dialog tied to the fields that
            // onEventMainThread uses.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // A new builder each time, so settings from an earlier model do not carry over.
            this.captchaBuilder = new CaptchaDialogBuilder(context);
            if (!TextUtils.isEmpty(model.alertTitle)) {
                this.captchaBuilder.withTitle(model.alertTitle);
            }
            if (!TextUtils.isEmpty(model.alertContent)) {
                this.captchaBuilder.withContent(model.alertContent);
            }
            this.captchaBuilder.setCancelable(model.cancelable);
            // Of the model's buttons only a "button_close" key has an effect here: it turns on the
            // close icon and reports that button on close; other keys are ignored.
            if (model.buttons != null && model.buttons.size() > 0) {
                Iterator<AlertButtonModel> it = model.buttons.iterator();
                // The loop visits every button; break runs only once the iterator is used up.
                while (true) {
                    if (it.hasNext()) {
                        final AlertButtonModel button = it.next();
                        if ("button_close".equals(button.key)) {
                            this.captchaBuilder.setShowClose(true);
                            this.captchaBuilder.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog.GuoguoDialogCloseListener
                                public void close() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                                    } else {
                                        // Reports the close button captured from the loop, so its
                                        // own key reaches the callback.
                                        PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, button);
                                    }
                                }
                            });
                        }
                    } else {
                        break;
                    }
                }
            }
            // Without an input section the builder keeps its own countdown setting.
            if (model.input != null) {
                this.captchaBuilder.setCountDownTime(model.input.countDownTime);
            }
            this.captchaBuilder.setCaptchaListener(new NumberAuthCodeInputView.OnCaptchaListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView.OnCaptchaListener
                public void onCaptchaInputFinish(CharSequence content) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("892d338d", new Object[]{this, content});
                        return;
                    }
                    // The finished code goes under "authCode" as a string; for example an entry of
                    // 123456 gives onCallback(true, {"authCode": "123456"}, null).
                    Map<String, Object> params = new HashMap<>();
                    params.put("authCode", content.toString());
                    PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(true, params, null);
                }

                @Override // com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView.OnCaptchaListener
                public void onCaptchaTextSize(CharSequence content, int count) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d478d54f", new Object[]{this, content, new Integer(count)});
                    } else {
                        // Partial input is only logged, never reported.
                        MilavanLog.d(PhoneManagerAlert.TAG, "onCaptchaInputFinish " + content);
                    }
                }
            });
            this.captchaBuilder.setResendClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    // Reported as a success result with action "resend"; this listener does not
                    // restart the countdown itself, and onEventMainThread does that when a
                    // "resend" event arrives.
                    Map<String, Object> params = new HashMap<>();
                    params.put("action", "resend");
                    PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(true, params, null);
                }
            });
            // Stored in the field so that the delayed focus step and onEventMainThread can reach
            // it.
            this.dialog = this.captchaBuilder.buildDialog();
            this.dialog.show();
            this.dialog.obtainDialog().getWindow().clearFlags(131080);
            this.dialog.obtainDialog().getWindow().setSoftInputMode(4);
            // Focus the captcha field and open the keyboard once the dialog is laid out
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                // Runs 500 ms after show on the main looper.
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    try {
                        // Only an Activity context can be checked for being finished or destroyed;
                        // any other context is treated like a closed screen and reports false.
                        Activity activity = null;
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                        }
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                            return;
                        }
                        // "input_method" is the Context service name for the InputMethodManager.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                        // If the captcha view is not found, requestFocus throws and the catch
                        // below reports false.
                        EditText captchaInput = (EditText) PhoneManagerAlert.getDialog(PhoneManagerAlert.this).obtainDialog().findViewById(R.id.et_captcha);
                        captchaInput.requestFocus();
                        imm.showSoftInput(captchaInput, 1);
                    } catch (Exception exception) {
                        ExceptionMonitor.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "showInputAlert", exception, new HashMap());
                        exception.printStackTrace();
                        // False is reported even though the dialog stays on screen, and its
                        // listeners can still report a code or a resend afterwards.
                        PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                    }
                }
            }, 500);
        } catch (Exception e) {
            ExceptionMonitor.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "delayShowInput", e, new HashMap());
            e.printStackTrace();
            // This failure path reads the field directly rather than through getCallback.
            this.callback.onCallback(false, null, null);
        }
    }

    /**
     * Builds the text dialog used for "style_standard". Title, content and image URL are set only
     * when they are not empty. Buttons are matched by key: "button_take" becomes the main button,
     * "button_no_need" the minor button and "button_close" the close icon, and each reports its
     * key through reportButtonResult, while other keys are ignored. A null model reports false.
     */
    private void showTextInput(final Context context, final AlertModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b73d3eae", new Object[]{this, context, model});
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    try {
                        if (model != null) {
                            TextDialogBuilder builder = new TextDialogBuilder(context);
                            if (!TextUtils.isEmpty(model.alertTitle)) {
                                builder.withTitle(model.alertTitle);
                            }
                            if (!TextUtils.isEmpty(model.alertContent)) {
                                builder.withContent(model.alertContent);
                            }
                            if (!TextUtils.isEmpty(model.alertImage)) {
                                builder.setTipUrl(model.alertImage);
                            }
                            // 17 is passed to withGravity unchanged.
                            builder.withGravity(17);
                            if (model.buttons != null && model.buttons.size() > 0) {
                                for (final AlertButtonModel button : model.buttons) {
                                    // 65535 marks an unmatched key, which leaves that button
                                    // unused.
                                    char c = 65535;
                                    // Hash first, then equals, as in onEventMainThread; a null key
                                    // throws here and the catch below reports false.
                                    int hashCode = button.key.hashCode();
                                    if (hashCode != -1759414924) {
                                        if (hashCode != 410918983) {
                                            if (hashCode == 1277344427 && button.key.equals("button_close")) {
                                                c = 2;
                                            }
                                        } else if (button.key.equals("button_no_need")) {
                                            c = 1;
                                        }
                                    } else if (button.key.equals("button_take")) {
                                        c = 0;
                                    }
                                    // For example buttons keyed "button_take" (title "OK") and
                                    // "button_no_need" give a main button "OK" and a minor button,
                                    // and a click on "OK" reports {"key": "button_take"}.
                                    if (c == 0) {
                                        builder.setMainButton(button.title, new DialogButtonClickListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                                            public void click() {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange instanceof IpChange) {
                                                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                                } else {
                                                    PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, button);
                                                }
                                            }
                                        });
                                    } else if (c == 1) {
                                        builder.setMinorButton(button.title, new DialogButtonClickListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                                            public void click() {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange instanceof IpChange) {
                                                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                                } else {
                                                    PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, button);
                                                }
                                            }
                                        });
                                    } else if (c == 2) {
                                        // The close icon appears only when a "button_close" entry
                                        // exists.
                                        builder.setShowClose(true);
                                        builder.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override // com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog.GuoguoDialogCloseListener
                                            public void close() {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange instanceof IpChange) {
                                                    ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                                                } else {
                                                    PhoneManagerAlert.callReportButtonResult(PhoneManagerAlert.this, button);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                            // The built dialog is shown but not kept in a field, so nothing in
                            // this class can dismiss it later.
                            builder.buildDialog().show();
                            return;
                        }
                        // Reached only when the model is null.
                        PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ExceptionMonitor.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "showTextInput", e, new HashMap());
                        // Errors while building or showing are recorded as "showTextInput" and
                        // reported as false.
                        PhoneManagerAlert.getCallback(PhoneManagerAlert.this).onCallback(false, null, null);
                    }
                }
            });
        }
    }
}
