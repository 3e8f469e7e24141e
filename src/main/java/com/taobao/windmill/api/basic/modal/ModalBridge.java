/*
 * Gives script code native dialogs: alert, confirm, text prompt, toast and a full-screen loading
 * overlay, with each annotated method delegating to a private underscore version. Alert and
 * confirm store their callback in mCallback, which the click listeners read at click time, so a
 * newer call replaces the callback an older open dialog will reply to. Toasts share one static
 * Toast guarded by the class lock, so a new toast cancels the previous one across instances.
 * Loading state lives in mPopupWindow plus two flags that let hideLoading cancel a delayed show.
 * onDestroy clears mCallback and dismisses the tracked prompt dialog.
 */
package com.taobao.windmill.api.basic.modal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.taobao.windmill.api.basic.utils.loading.TBCircularProgress;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityHolder;
import unnamed.AppConfig;
import unnamed.BridgeCallback;

public class ModalBridge extends JSBridge {

    private static String TAG = ModalBridge.class.getName();
    /**
     * These three name the platform dimen resource read in _showLoading to offset the overlay
     * below the status bar.
     */
    private final static String ANDROID = "android";
    private final static String DIMEN = "dimen";
    private final static String STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     * Chosen once at class load from AppConfig.isCN() and used only as fallback button labels in
     * alert and confirm.
     */
    private static final String OK = AppConfig.isCN() ? "确定" : "OK";
    private static final String CANCEl = AppConfig.isCN() ? "取消" : "CANCEL";

    public ModalBridge() {
    }

    /**
     * Shared by all instances and only read or replaced inside a block locked on
     * ModalBridge.class, run on the UI thread.
     */
    private static Toast toast = null;
    /**
     * Written by alert and confirm before showing and read by the click listeners; cleared in
     * onDestroy so later clicks send no reply.
     */
    private BridgeCallback mCallback = null;
    private TBCircularProgress mTBCircularProgress;
    private FrameLayout mContainerView;
    private PopupWindow mPopupWindow;
    /**
     * mDelayShowWaiting is true from scheduling a delayed overlay until its runnable runs;
     * mDelayShowHide is set by hideLoading in that window so the runnable skips the show.
     */
    private boolean mDelayShowWaiting = false;
    private boolean mDelayShowHide = false;



    @JSBridgeMethod
    public void alert(Map<String, Object> para, BridgeCallback callback) {
        _alert(callback, para);
    }

    @JSBridgeMethod
    public void confirm(Map<String, Object> param, BridgeCallback callback) {
        _confirm(callback, param);
    }

    @JSBridgeMethod
    public void toast(Map<String, Object> param, BridgeCallback callback) {
        _toast(callback, param);
    }

    @JSBridgeMethod
    public void hideToast(Map<String, Object> param, BridgeCallback callback) {
        _hideToast(callback, param);
    }

    @JSBridgeMethod
    public void showLoading(final Map<String, Object> param, final BridgeCallback context) {
        _showLoading(param, context);
    }

    @JSBridgeMethod
    public void hideLoading(Map<String, Object> param, final BridgeCallback context) {
        _hideLoading(param, context);
    }

    @JSBridgeMethod
    public void prompt(Map<String, Object> param, final BridgeCallback context) {
        _prompt(param, context);
    }


    /**
     * With an empty param no title, message or button is set, so the dialog has no button and
     * sends no reply. Button label order: confirmButtonText, else okTitle, else OK. Example:
     * {okTitle:"Got it"} gives "Got it"; adding confirmButtonText:"Yes" gives "Yes".
     */
    private void _alert(final BridgeCallback callback, final Map<String, Object> param) {
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.getContext());

        if (param.size() != 0) {
            JSONObject json = new JSONObject(param);
            builder.setTitle(json.optString("title", "提示"));
            builder.setMessage(json.optString("message"));
            String okTitle = json.optString("okTitle");
            builder.setPositiveButton(json.optString("confirmButtonText",
                    TextUtils.isEmpty(okTitle) ? OK : okTitle), new AlertClickListener());
        }
        // Stored before showing so the listener can reply when the button is pressed.
        mCallback = callback ;
        // Errors while showing are reported to the caller as a warning.
        try {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Throwable throwable) {
            callback.warn("alert show failed");
        }

        Log.d(TAG, "alert: show");
    }

    /**
     * Same label fallbacks as alert for the positive button, and cancelButtonText, then
     * cancelTitle, then CANCEl for the negative one. Both buttons share confirmClickListener,
     * which tells them apart by the clicked button's label. The title defaults to empty here.
     */
    private void _confirm(final BridgeCallback callback,final Map<String, Object> param) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(callback.getContext());

        if (param.size() != 0) {
            JSONObject json = new JSONObject(param);
            builder.setTitle(json.optString("title", ""));
            builder.setMessage(json.optString("message"));
            String okTitle = json.optString("okTitle");
            builder.setPositiveButton(json.optString("confirmButtonText",
                    TextUtils.isEmpty(okTitle) ? OK : okTitle), confirmClickListener);
            String cancelTitle = json.optString("cancelTitle");
            builder.setNegativeButton(json.optString("cancelButtonText",
                    TextUtils.isEmpty(cancelTitle) ? CANCEl : cancelTitle), confirmClickListener);
        }
        mCallback = callback ;
        try {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Throwable throwable) {
            callback.warn("confirm show failed");
        }

        Log.d(TAG, "confirm: show");
    }

    /**
     * If notifications are reported disabled, replies with a warning and shows nothing. Otherwise
     * success is sent at once, before the toast appears, and also when the message is empty and no
     * toast is shown.
     */
    private void _toast(final BridgeCallback callback, final Map<String,Object> param) {
        final Map<String, Object> result = new HashMap<>();

        if (!isNotificationEnabled(callback.getContext())) {
            result.put("msg", "no permission");
            callback.warn(result);
            return;
        }
        String title = "";
        int duration = 0;
        if (param.size() != 0) {
            JSONObject json = new JSONObject(param);
            title = json.optString("message");
            duration = json.optInt("duration");
        }
        if (!TextUtils.isEmpty(title) ) {
            final String toastMessage = title;

            // Durations above 3 become LENGTH_LONG; others are passed as is. Example: 5 becomes
            // LENGTH_LONG, 0 (the default) is LENGTH_SHORT, and 2 is handed to makeText unchanged.
            final int toastDuration = duration > 3 ? Toast.LENGTH_LONG : duration;

            ActivityHolder.get().runOnUiThread(new Runnable() {
                public void run() {

                    // Locked on the class because the toast field is static and shared across
                    // instances.
                    synchronized (ModalBridge.class) {
                        if (toast != null) {//防止吐丝被连续调用，根本停不下来
                            toast.cancel();
                            toast = null;
                        }

                        toast = Toast.makeText(callback.getContext(),
                                toastMessage,
                                toastDuration);

                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }
        callback.success(result);
    }

    /**
     * Uses the same notification gate as _toast; success is sent right after the cancel is posted,
     * not after it runs.
     */
    private void _hideToast(final BridgeCallback callback, Map<String, Object> param) {
        Map<String, Object> result = new HashMap<>();

        if (!isNotificationEnabled(callback.getContext())) {
            result.put("msg", "no permission");
            callback.warn(result);
        } else {
            ActivityHolder.get().runOnUiThread(new Runnable() {
                public void run() {
                    synchronized (ModalBridge.class) {
                        if (toast != null) {
                            toast.cancel();//干掉可能存在上次toast
                            toast = null;
                        }
                    }
                }
            });
            callback.success(result);
        }
    }


    /**
     * From API 22 on, reads the OP_POST_NOTIFICATION constant and checkOpNoThrow by reflection and
     * returns true only when the op check returns 0 (MODE_ALLOWED). The static field ignores the
     * object passed to get. On older APIs, or if any reflective step throws, it returns true and
     * callers go ahead.
     */
    private static boolean isNotificationEnabled(final Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (int) opPostNotificationValue.get(Integer.class);
                return Integer.valueOf((int) checkOpNoThrowMethod.invoke(mAppOps,new Object[] {
                        Integer.valueOf(value), Integer.valueOf(uid), pkg}))==0;

            }
        } catch (Throwable t) {
        }
        return true;
    }

    /**
     * A second call while an overlay is showing gets a warning. Each call builds a new container
     * and progress view, 99 dp square (297 px at density 3.0), in a transparent, focusable
     * full-screen popup. Nothing is shown or replied unless the context is an Activity.
     */
    private void _showLoading(final Map<String, Object> param, final BridgeCallback context) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            context.warn("Is loading");
            return;
        }
        mContainerView = new FrameLayout(context.getContext());
        mTBCircularProgress = new TBCircularProgress(context.getContext());
        String content = (String) param.get("content");
        if (content != null) {
            mTBCircularProgress.setProgressText(content);
        }

        int progressSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 99,
                context.getContext().getResources().getDisplayMetrics());
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(progressSize, progressSize);

        ll.gravity = Gravity.CENTER;
        mContainerView.addView(mTBCircularProgress, ll);

        mPopupWindow = new PopupWindow(context.getContext());
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP_MR1){
            mPopupWindow.setAttachedInDecor(true);
        }
        mPopupWindow.setContentView(mContainerView);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mPopupWindow.setFocusable(true);
        // Stays 0 if the platform resource is not found, and the overlay is then placed at the top
        // of the decor view.
        int statusBarHeight = 0;
        int resourceId = context.getContext().getResources()
                .getIdentifier(STATUS_BAR_HEIGHT, DIMEN, ANDROID);

        if (resourceId > 0) {
            statusBarHeight = context.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        // "delay" must be a numeric String: "500" gives a 500 ms delay, while a missing value,
        // non-number or Integer (ClassCastException) leaves -1, so the overlay shows at once.
        int delay = -1;
        try {
            delay = Integer.parseInt((String) param.get("delay"));
        } catch (Exception e) {
        }
        if (context.getContext() instanceof Activity) {
            if (delay > 0) {
                mDelayShowWaiting = true;
                final int delayedStatusBarHeight = statusBarHeight;
                // The Handler binds to the calling thread's Looper, so the runnable runs on that
                // thread after the delay.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {

                                // A hide during the wait skips the show and resets both flags;
                                // this showLoading call then gets no success reply.
                                if (mDelayShowHide) {
                                    mDelayShowHide = false;
                                    mDelayShowWaiting = false;
                                } else {
                                    mPopupWindow.showAtLocation(((Activity) context.getContext()).getWindow().getDecorView(),
                                            Gravity.START|Gravity.TOP,
                                            0,
                                            delayedStatusBarHeight);
                                    mDelayShowWaiting = false;

                                    context.success(new HashMap<>());
                                }
                            }
                        },
                        delay);
            } else {
                mPopupWindow.showAtLocation(((Activity) context.getContext()).getWindow().getDecorView(), Gravity.START|Gravity.TOP, 0, statusBarHeight);

                context.success(new HashMap<>());
            }
        }
    }

    /**
     * Example: showLoading with delay 1000, then hideLoading at 200 ms, gives a warning because
     * nothing is showing yet and sets mDelayShowHide; at 1000 ms the runnable clears both flags
     * without showing.
     */
    private void _hideLoading(Map<String, Object> param, final BridgeCallback context) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            context.success(new HashMap<>());
        } else {
            context.warn("The load view is not displayed");
        }
        if (mDelayShowWaiting) {
            mDelayShowHide = true;
        }
    }

    /**
     * Needs an Activity context. Each parameter is cast to String, so a non-String value throws
     * before any UI work. OK replies {ok:true, inputValue}, Cancel replies {ok:false}, and both go
     * through success.
     */
    private void _prompt(Map<String, Object> param, final BridgeCallback context) {
        if (!(context.getContext() instanceof Activity)) {
            context.warn("When call prompt must instanceof Activity");
            Log.e("", "When call prompt must instanceof Activity");
            return;
        }
        final String title = (String) param.get("title");
        final String message = (String) param.get("message");
        final String placeholder = (String) param.get("placeholder");
        final String okButtonText = (String) param.get("okButtonText");
        final String cancelButtonText = (String) param.get("cancelButtonText");

        ActivityHolder.get().runOnUiThread(new Runnable() {
            public void run() {

                synchronized (ModalBridge.class) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context.getContext());
                    builder.setTitle(TextUtils.isEmpty(title) ? "" : title);
                    builder.setMessage(TextUtils.isEmpty(message) ? "请输入内容" : message);

                    final EditText editText = new EditText(context.getContext());
                    if (!TextUtils.isEmpty(placeholder)) {
                        editText.setHint(placeholder);
                    }
                    builder.setView(editText);
                    builder.setPositiveButton(TextUtils.isEmpty(okButtonText) ? "确定" : okButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("ok", true);
                                result.put("inputValue", editText.getText().toString());
                                context.success(result);

                        }
                    });

                    builder.setNegativeButton(TextUtils.isEmpty(cancelButtonText) ? "取消" : cancelButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("ok", false);
                                context.success(result);

                        }
                    });
                    AlertDialog promptDialog = builder.create();
                    promptDialog.setCanceledOnTouchOutside(false);
                    promptDialog.show();
                    // Tracked so onDestroy can dismiss the prompt if it is still open.
                    tracking(promptDialog);
                }
            }
        });
    }

    /**
     * Only prompt dialogs are tracked; alert and confirm dialogs are not. Reset to null when the
     * tracked dialog is dismissed.
     */
    private Dialog activeDialog = null;

    private void tracking(final Dialog dialog) {
        this.activeDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                activeDialog = null;
            }
        });
    }

    /**
     * mCallback is cleared at once so pending alert or confirm clicks send nothing; the dialog
     * dismissal is posted to the UI thread under the class lock.
     */
    @Override
    public void onDestroy() {
        mCallback = null ;
        ActivityHolder.get().runOnUiThread(new Runnable() {
            public void run() {
                synchronized (ModalBridge.class) {
                    if (activeDialog != null && activeDialog.isShowing()) {
                        activeDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Reads mCallback at click time, so it replies with an empty map to whichever callback the
     * most recent alert or confirm stored.
     */
    public class AlertClickListener implements DialogInterface.OnClickListener {
        protected AlertClickListener() {
        }

        public void onClick(DialogInterface dialog, int button) {
            if (mCallback != null) {
                Map<String, Object> result = new HashMap<>();
                if (mCallback != null) mCallback.success(result);
            }
        }
    }

    /**
     * Looks up the clicked button by its which value and sends its label as both type and data.
     * Example: pressing the default cancel button outside CN gives {type:"CANCEL", data:"CANCEL"}.
     */
    protected DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            final AlertDialog dlg = (AlertDialog) dialog;
            Map<String, Object> result = new HashMap<>();
            Button btn = dlg.getButton(which);
            String buttonText = (String) btn.getText();

            result.put("type", buttonText);
            result.put("data", buttonText);
            if (mCallback != null) mCallback.success(result);
        }
    };

}
