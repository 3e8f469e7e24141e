/*
 * Exposes JavaScript bridge calls that show two authorization dialogs, bind, unbind and query
 * binding to the "kuaishou" platform through AuthorizationCenter, and forward bind-status changes
 * to JavaScript as events. Each call takes a JSON string that parseModel or
 * getThirdPackagePlatformName reads with fastjson. Rejected input is answered with a
 * parameter-exception response, and every answer is wrapped by ProtocolHelper. Dialog calls check
 * their input first and then post the UI work to the UI thread. The bind, unbind and query calls
 * are annotated to run on a background thread and need the container context from the base module,
 * and status listeners are held by AuthorizationCenter under a platform name.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ali.user.open.core.util.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.ThirdPackagePlatformBindStatusListener;
import com.milavan.wireless.authorization.callback.CNBindQueryCallback;
import com.milavan.wireless.authorization.callback.ThirdAuthorizeCallback;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.bifrost.util.ValueHolder;
import com.milavan.wireless.components.hybrid.HybridUserAuthorizeModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.BindThirdPlatformDialogModel;
import com.milavan.wireless.components.hybrid.model.BindThirdPlatformModel;
import com.milavan.wireless.components.hybrid.model.BindThirdPlatformResultDialogModel;
import com.milavan.wireless.packagelist.authdialog.ThirdAuthCheckListDialog;
import com.milavan.wireless.packagelist.authdialog.ThirdAuthResultDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class JsHybridThirdPlatformAuthorizeModule extends JsHybridBaseModule implements HybridUserAuthorizeModule {

    /**
     * Tag used only by the two parse helpers when they log a failed JSON parse.
     */
    private static final String TAG = JsHybridThirdPlatformAuthorizeModule.class.getCanonicalName();

    @Override
    public String moduleName() {
        return "CNThirdPlatformAuthorize";
    }

    /**
     * Answers JavaScript only with a parameter error or, once the dialog's close callback fires,
     * with success carrying action "close". Showing the dialog alone sends no response, so the
     * caller waits until the user closes it.
     */
    @JSAsyncHybrid
    public void showBindThirdPlatformResultDialog(String params, final JsCallback callback) {

        // parseModel returns null both for empty params and for JSON it cannot map, so this single
        // check covers both cases.
        BindThirdPlatformResultDialogModel model = parseModel(params, BindThirdPlatformResultDialogModel.class);
        if (model == null) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        final String title = model.title;
        final String subtitle = model.subtitle;
        final String imageUrl = model.imageUrl;
        final String bottomText = model.bottomText;

        // All four strings are required. For example, bottomText "" is rejected here, before any
        // work is posted to the UI thread.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(subtitle) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(bottomText)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        // The dialog has to be built on the UI thread. Validation stays on the calling thread so
        // that bad input is answered without posting anything.
        ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = getContainerContext();
                // If the container is not a live Activity, the call is answered with a parameter
                // error and no dialog is shown.
                if (!(context instanceof Activity)) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }

                Activity activity = (Activity)context;
                // Showing a dialog on an Activity that is finishing or destroyed fails on Android,
                // so this case is answered as a parameter error instead.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }

                new ThirdAuthResultDialog(context)
                        .withTitle(title)
                        .withSubtitle(subtitle)
                        .withImageUrl(imageUrl)
                        .withBottomText(bottomText)
                        .withShowClose(true)
                        .withCanceledOnTouchOutside(true)
                        .withOnCloseCallback(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Replies {"action":"close"} with no args key, because
                                // handleResultCallback leaves args out when it is null.
                                handleResultCallback("close", null, callback);
                                return null;
                            }
                        })
                        .show();

            }
        });
    }

    /**
     * Same flow as the result dialog, except the user picks items from an icon list and answers
     * with confirm (with the selected indices) or cancel.
     */
    @JSAsyncHybrid
    public void showBindThirdPlatformDialog(String params, final JsCallback callback) {
        
        BindThirdPlatformDialogModel model = parseModel(params, BindThirdPlatformDialogModel.class);
        if (model == null) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        final String title = model.title;
        final String subtitle = model.subtitle;
        final List<String> iconList = model.iconList;
        final String confirmTitle = model.confirmTitle;
        final String cancelTitle = model.cancelTitle;
        // A null or empty iconList is rejected like an empty string. For example, iconList []
        // yields a parameter error.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(subtitle) || TextUtils.isEmpty(confirmTitle) || TextUtils.isEmpty(cancelTitle)
        || iconList == null || iconList.isEmpty()) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = getContainerContext();
                if (!(context instanceof Activity)) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }

                Activity activity = (Activity)context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }

                // Unlike the result dialog, outside taps do not cancel this one, so an outside tap
                // cannot dismiss it while the JavaScript call waits for confirm or cancel.
                new ThirdAuthCheckListDialog(context)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setIconList(iconList)
                        .setShowClose(true)
                        .setCanceledOnTouchOutside(false)
                        .setMainButton(confirmTitle, new Function1<List<Integer>, Unit>() {
                            @Override
                            public Unit invoke(List<Integer> integers) {
                                // The selected indices go into args under "selectedIndex". For
                                // example, a selection of [0,2] produces
                                // {"action":"confirm","args":{"selectedIndex":[0,2]}}.
                                HashMap<String, Object> args = new HashMap<>();
                                args.put("selectedIndex", integers);
                                handleResultCallback("confirm", args, callback);
                                return null;
                            }
                        })
                        .setCancelButton(cancelTitle, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Cancel carries no args, so JavaScript receives just
                                // {"action":"cancel"}.
                                handleResultCallback("cancel", null, callback);
                                return null;
                            }
                        })
                        .show();

            }
        });
    }

    /**
     * Builds the success payload {"action": action} and adds "args" only when it is non-null. It
     * returns without answering when the action is empty or there is no callback, so such a call
     * never reaches JavaScript.
     */
    private void handleResultCallback(String action, Map<String, Object> args, JsCallback callback) {
        if (TextUtils.isEmpty(action) || callback == null) {
            return;
        }

        Map<String, Object> result = new HashMap<>();
        result.put("action", action);
        if (args != null) {
            result.put("args", args);
        }

        callback.invoke(ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * The platform check is exact and case-sensitive: "Kuaishou" is rejected. The follow-up guide
     * is suppressed only when disableResultDialog is exactly the string "true".
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void startBindThirdPackagePlatform(String params, JsCallback callback) {

        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        BindThirdPlatformModel model = parseModel(params, BindThirdPlatformModel.class);
        if (model == null || TextUtils.isEmpty(model.platform) || !TextUtils.equals(model.platform, "kuaishou")) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        // Any other value shows the guide. A missing field or "TRUE" gives showGuide true, because
        // TextUtils.equals compares exact strings.
        bindKuaishouInner(callback, !TextUtils.equals(model.disableResultDialog, "true"));
    }

    /**
     * bindKuaishou needs an Activity, so a container context that is not an Activity is answered
     * at once with a parameter error and no bind is started.
     */
    private void bindKuaishouInner(JsCallback callback, final boolean showGuide) {
        Context context = getContainerContext();
        if (context instanceof Activity) {
            // makes sure the callback is answered only once
            final ValueHolder<Boolean> responded = new ValueHolder<>(false);
            AuthorizationCenter.getInstance().bindKuaishou((Activity)context, new ThirdAuthorizeCallback() {
                @Override
                public void onSuccess(Map info) {
                    if (responded.update(true)) {
                        return;
                    }

                    Map<String, Object> result = new HashMap<>();
                    result.put("result", true);
                    // Success is sent to JavaScript before the guide action runs, so the response
                    // does not depend on the guide starting.
                    callback.invoke(ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess));
                    if (!showGuide) {
                        return;
                    }

                    // The guide is reached through a component action addressed by the names
                    // "PersonalComponent" and "ShowKuaishouUserGuide".
                    ComponentAction action = ComponentAction.Companion.obtainBuilder("PersonalComponent").setActionName("ShowKuaishouUserGuide").build();
                    // build() may return null. In that case the guide is skipped without any
                    // error, and JavaScript has already been answered with success.
                    if (action != null) {
                        action.doAction();
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    if (responded.update(true)) {
                        return;
                    }

                    // Failures pass the platform's own errorCode and errorMessage through
                    // getResponseData, rather than the parameter-exception code used for bad
                    // input.
                    callback.invoke(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData(errorCode, errorMessage)));
                }
            }, "home");
        } else {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void startUnbindThirdPackagePlatform(String params, JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        String platform = getThirdPackagePlatformName(params);
        if (TextUtils.isEmpty(platform) || !TextUtils.equals(platform, "kuaishou")) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        unbindKuaishouInner(callback);
    }

    /**
     * An Activity context is required here even though unbindKuaishou is not given it. Unlike the
     * bind path, there is no guard against the callback being answered more than once.
     */
    private void unbindKuaishouInner(JsCallback callback) {
        Context context = getContainerContext();
        if (context instanceof Activity) {

            AuthorizationCenter.getInstance().unbindKuaishou(new ThirdAuthorizeCallback() {
                @Override
                public void onSuccess(Map info) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("result", true);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess));
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    // A failure shows errorMessage as a toast on the container context and then
                    // answers JavaScript with the platform's error data.
                    ToastUtil.showToast(getContainerContext(), errorMessage);
                    callback.invoke(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData(errorCode, errorMessage)));
                }
            }, "home");
        } else {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void queryBindStatusThirdPackagePlatform(String params, JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        String platform = getThirdPackagePlatformName(params);
        if (TextUtils.isEmpty(platform) || !TextUtils.equals(platform, "kuaishou")) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        AuthorizationCenter.getInstance().queryKuaishouBind(new CNBindQueryCallback() {
            @Override
            public void onQuery(boolean result) {
                Map<String, Object> ret = new HashMap<>();
                ret.put("result", result);
                callback.invoke(ProtocolHelper.getJsResponseData(true, ret, JsResponseCodeType.CNJSResponseSuccess));
            }

            @Override
            public void onError() {
                // A query error is answered as success with result false, so JavaScript sees the
                // same response as for an account that is not bound.
                Map<String, Object> result = new HashMap<>();
                result.put("result", false);
                callback.invoke(ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess));
            }
        });
    }

    @JSSyncHybrid
    public Map isKuaishouBinded(String params) {
        boolean bindResult = AuthorizationCenter.getInstance().isKuaishouBound();
        HashMap<String, Object> result = new HashMap<>();
        result.put("isBind", bindResult);
        return ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid(supportEventNames = {
            "cnThirdPackagePlatformBindChanged"
    })
    public Map registerThirdPackagePlatformChangeEvent(String params) {
        if (TextUtils.isEmpty(params)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }

        // The platform name is passed exactly as parsed: it is not checked against "kuaishou", and
        // it is null when the JSON has no "platform" or cannot be parsed. Each call creates a new
        // listener instance.
        AuthorizationCenter.getInstance().addBindStatusListener(getThirdPackagePlatformName(params), createThirdPackagePlatformStatusChangedListener());
        return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid(supportEventNames = {
            "cnThirdPackagePlatformBindChanged"
    })
    public Map unregisterThirdPackagePlatformChangeEvent(String params) {
        if (TextUtils.isEmpty(params)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }

        // Removal passes only the platform name, not a listener instance, so it cannot target one
        // particular registration.
        AuthorizationCenter.getInstance().removeBindStatusListener(getThirdPackagePlatformName(params));
        return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
    }

    private ThirdPackagePlatformBindStatusListener createThirdPackagePlatformStatusChangedListener() {
        // Each status change is pushed to JavaScript as the event
        // "cnThirdPackagePlatformBindChanged", the name declared in supportEventNames above, with
        // payload {"platform": platform, "bindResult": bindResult} in a success envelope.
        return new ThirdPackagePlatformBindStatusListener() {
            @Override
            public void statusChanged(String platform, boolean bindResult) {
                Map<String, Object> ret = new HashMap<>();
                ret.put("platform", platform);
                ret.put("bindResult", bindResult);
                sendEventToJs("cnThirdPackagePlatformBindChanged", ProtocolHelper.getJsResponseData(true, ret, JsResponseCodeType.CNJSResponseSuccess));
            }
        };
    }

    /**
     * Parses params into a JSON object and maps it onto clazz with fastjson. Any exception from
     * malformed JSON or mapping is logged and turned into null, so callers see a single failure
     * value.
     */
    private <T> T parseModel (String params, Class<T> clazz) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }

        try {
            return JSON.parseObject(params).toJavaObject(clazz);
        } catch (Exception e) {
            MilavanLog.e(TAG, "parseModel error " + e.getMessage());
        }

        return null;
    }

    /**
     * Returns the "platform" string from params, or null when params is empty, the field is
     * absent, or the JSON cannot be parsed. Callers treat null the same as an unsupported
     * platform.
     */
    public String getThirdPackagePlatformName(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }

        try {
            return JSON.parseObject(params).getString("platform");
        } catch (Exception e) {
            MilavanLog.e(TAG, "parse error " + e.getMessage());
        }

        return null;
    }
}
