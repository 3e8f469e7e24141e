/*
 * Exposes navigation and system-screen actions to JS. Each method posts its work to the UI thread
 * through UIThreadUtil and answers once through jsCallback with a ProtocolHelper envelope, success
 * or CNJSResponseError. Before acting, most methods check that mContainerContext is an Activity;
 * openAppDetailSettings instead relies on its catch block. canOpenUrl and openApp read a "url"
 * field from the JSON parameter and return a result map. openURL and goBack pass the raw parameter
 * on to HybridNavigatorUtils, and the rest ignore it. Every method calls jsCallback.invoke without
 * a null check, so callers must always supply a callback.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.List;

public class JsHybridNavigatorModule extends JsHybridBaseModule {

    private static final String TAG = "JsHybridNavigatorModule";

    /**
     * Hands the whole parameter string, plus an empty third argument, to
     * HybridNavigatorUtils.openUrl. If the context is not an Activity, or if anything in the try
     * throws, the call falls through to the error callback; a throw is logged as a warning with
     * the parameter.
     */
    @JSAsyncHybrid
    public void openURL(final String param, final JsCallback jsCallback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mContainerContext instanceof Activity) {
                    try {
                        HybridNavigatorUtils.getInstance().openUrl(mContainerContext, param, "");
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null,
                                JsResponseCodeType.CNJSResponseSuccess));
                        return;
                    } catch (Throwable e) {
                        MilavanLog.w(TAG, "openURL error：" + param);
                    }
                }

                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                        JsResponseCodeType.CNJSResponseError));
            }
        });
    }

    /**
     * Passes the raw parameter to HybridNavigatorUtils.goBack. There is no try block here, so an
     * exception from goBack propagates on the UI thread and the callback is not called.
     */
    @JSAsyncHybrid
    public void goBack(final String param, final JsCallback jsCallback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mContainerContext instanceof Activity) {
                    HybridNavigatorUtils.getInstance().goBack((Activity) mContainerContext, param,
                            "");
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null,
                            JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                        JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    /**
     * The parameter is unused; NotificationUtil opens its push-permission screen for the current
     * Activity.
     */
    @JSAsyncHybrid
    public void openSettings(final String param, final JsCallback jsCallback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mContainerContext instanceof Activity) {
                    NotificationUtil.getInstance().jumpToSetPushPermissin((Activity) mContainerContext);
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null,
                        JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                        JsResponseCodeType.CNJSResponseError));
                }

            }
        });
    }

    @JSAsyncHybrid
    public void openAppDetailSettings(final String param, final JsCallback jsCallback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds the system app-details screen intent for this app's own package, for
                // example "package:" followed by the container's package name. The Activity cast
                // happens inside the try, so a non-Activity context raises ClassCastException,
                // which is caught, answered with an error callback and logged.
                try {
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + mContainerContext.getPackageName()));
                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    ((Activity)mContainerContext).startActivityForResult(localIntent, 123);
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null,
                        JsResponseCodeType.CNJSResponseSuccess));
                } catch (Exception e) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                        JsResponseCodeType.CNJSResponseError));
                    MilavanLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * The parameter is unused, and the context is only checked, never passed; killPrePage decides
     * on its own which page it closes.
     */
    @JSAsyncHybrid
    public void killPrePage(final String param, final JsCallback jsCallback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainerContext instanceof Activity) {
                    HybridNavigatorUtils.getInstance().killPrePage();

                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null,
                        JsResponseCodeType.CNJSResponseSuccess));

                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                        JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    @JSAsyncHybrid
    public void canOpenUrl(final String param, final JsCallback jsCallback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainerContext instanceof Activity) {
                    // Expects a JSON object such as {"url":"..."}. A JSON null or a missing "url"
                    // gets an error callback.
                    JSONObject paramJson = JSON.parseObject(param);
                    String url = paramJson == null ? null : paramJson.getString("url");
                    if (url == null) {
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                                JsResponseCodeType.CNJSResponseError));
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    PackageManager pm = mContainerContext.getPackageManager();
                    List<ResolveInfo> resolveInfoList = null;

                    // From Android M, MATCH_ALL counts every matching activity, not only those in
                    // the default category; older versions use MATCH_DEFAULT_ONLY.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                    } else {
                        //noinspection deprecation
                        resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    }

                    // A URL with no handler is still a success response, carrying canOpen=false;
                    // only a missing url or a non-Activity context gets an error.
                    boolean canOpen = resolveInfoList != null && !resolveInfoList.isEmpty();

                    HashMap<String, Object> resultMap = new HashMap<>();
                    resultMap.put("canOpen", canOpen);
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, resultMap,
                            JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                            JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    @JSAsyncHybrid
    public void openApp(final String param, final JsCallback jsCallback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the url the same way as canOpenUrl, and a JSON null or missing url
                // likewise gets an error.
                if (mContainerContext instanceof Activity) {
                    JSONObject paramJson = JSON.parseObject(param);
                    String url = paramJson == null ? null : paramJson.getString("url");
                    if (url == null) {
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                                JsResponseCodeType.CNJSResponseError));
                        return;
                    }
                    boolean result = false;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK together with CLEAR_TASK starts the target in a task whose existing
                    // activities are cleared first.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // result becomes true only if startActivity returns without throwing. A failed
                    // launch is logged, and the call still answers success with result=false in
                    // the map.
                    try {
                        mContainerContext.startActivity(intent);
                        result = true;
                    } catch (Throwable e) {
                        MilavanLog.i(TAG, "openApp failed:" + url);
                    }

                    HashMap<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", result);
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, resultMap,
                            JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                            JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

    /**
     * The module's name is this fixed string, reported through moduleName.
     */
    @Override
    public String moduleName() {
        return "CNHybridNavigator";
    }
}
