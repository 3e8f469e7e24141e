/*
 * Builds and launches Android navigations from URIs. Each navigation gets its own Router from
 * from(), which is configured through chained calls and fired by toUri, toPendingUri, stack or
 * newStack. A URI first passes the URLUtils.isSafeOuterUrl gate, the special-address handling and
 * the runtime permission prompts. Then to() runs the hookers, stamps a referrer and runs the
 * preprocessors, and any of these can veto. The remaining intent is resolved through the
 * replaceable NavResolver, limited to this package or same-signature sibling packages unless
 * escape is allowed, and started alone, for result, or as a task stack. Hookers, preprocessors,
 * resolver, exception handler and transition are static and shared by every Router, while the
 * flags and the ACTION_VIEW intent belong to one instance.
 */
package com.milavan.commonlibrary.router;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.milavan.commonlibrary.miniapp.alipaymini.utils.MiniUtils;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.processor.FlutterRouterProcessor;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.feedbackV2.FeedbackV2DataMgr;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Router {
    private static final String TAG = "Router";
    /**
     * Extra key under which to() stores where the navigation came from; it is filled only when the
     * caller has not already put it.
     */
    public final static String KExtraReferrer = "referrer";
    /**
     * Shared by all Routers; reallyToUri copies it into a local once per call, so clearing that
     * local is what limits the retry to one.
     */
    private static NavExceptionHandler mExceptionHandler;
    /**
     * Plain preprocessors, bypassed after skipPreprocess() and when building stacks or pending
     * intents; copy-on-write lists let to() iterate a snapshot while others register or
     * unregister.
     */
    private static final List<NavPreprocessor> mPreprocessor = new CopyOnWriteArrayList<Router.NavPreprocessor>();
    /**
     * Sticky preprocessors, run by to() on every path and before the plain ones.
     */
    private static final List<NavPreprocessor> mStickPreprocessor = new CopyOnWriteArrayList<Router.NavPreprocessor>();
    /**
     * Hookers keyed by priority: key 4 holds the single hooker from registerHooker, keys 1 to 3
     * hold at most one prior hooker each, and a new registration replaces the old one.
     */
    private static final SparseArray<NavHooker> mPriorHookers = new SparseArray<Router.NavHooker>();
    private static final NavResolver DEFAULT_RESOLVER = new DefaultResovler();
    /**
     * Volatile, so a resolver swapped in by setNavResolver is seen by navigations on other
     * threads.
     */
    private static volatile NavResolver mNavResolver = DEFAULT_RESOLVER;
    /**
     * Global enter and exit animation pair, null until setTransition is called; applied after each
     * successful start from an Activity unless disableTransition() was used.
     */
    private static int[] mTransition;
    /**
     * The one ACTION_VIEW intent that all builder calls write into; to() sets its data and returns
     * this same object, so earlier extras and flags travel with the navigation.
     */
    private final Intent mIntent;
    private final Context mContext;
    /**
     * Intents queued by stack(), shared by reference along the chain of Routers it returns.
     */
    private List<Intent> mTaskStack;
    /**
     * Intents queued by newStack(), shared the same way but without the task-clearing flags.
     */
    private List<Intent> mNewTaskStack;
    private String mBizType;
    /**
     * -1 means a plain start; only values of zero or more select startActivityForResult.
     */
    private int mRequestCode = -1;
    private boolean mAllowLeaving;
    private boolean mDisallowLoopback;
    private boolean mDisableTransition;
    private boolean mSkipPreprocess;
    private boolean mSkipHooker;
    private boolean mSkipPriorHooker;

    private Router(Context context) {
        mContext = context;
        mIntent = new Intent(Intent.ACTION_VIEW);
    }

    public static Router from(Context context) {
        return new Router(context);
    }

    /**
     * Used by toPendingUri to wrap a whole task stack in one PendingIntent.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static PendingIntent getActivities(Context context, int requestCode, Intent[] intents, int flags) {
        return PendingIntent.getActivities(context, requestCode, intents, flags);
    }

    /**
     * A NavigatorPreprocessor is served for something like hook/statistics/or any
     * other logic before navigation performs, plus, perform navigation by custom way,
     * or refuse to. Unlike {@link #registerPreprocessor(NavPreprocessor)}, it will not
     * be skipped on calling {@link #skipPreprocess()}, useful when you are going to make
     * an inner mechanism.
     *
     * @see #registerPreprocessor(NavPreprocessor)
     */
    public static void registerStickPreprocessor(NavPreprocessor processor) {
        // The list accepts duplicates, so registering the same processor twice makes it run twice.
        mStickPreprocessor.add(processor);
    }

    public static void unregisterStickPreprocessor(NavPreprocessor processor) {
        // Removes only the first matching entry.
        mStickPreprocessor.remove(processor);
    }

    /**
     * A NavigatorPreprocessor is served for something like hook/statistics/or any
     * other logic before navigation performs, plus, perform navigation by custom way,
     * or refuse to. Unlike {@link #registerStickPreprocessor(NavPreprocessor)}, it will be
     * skipped on calling {@link #skipPreprocess()}, useful when you just want to take over
     * a perticular application navigation.
     *
     * @see #registerStickPreprocessor(NavPreprocessor)
     */
    public static void registerPreprocessor(NavPreprocessor processor) {
        mPreprocessor.add(processor);
    }

    public static void unregisterPreprocessor(NavPreprocessor processor) {
        mPreprocessor.remove(processor);
    }

    /**
     * Always stored under key 4, so a second call replaces the previous one; it runs first in to()
     * and is bypassed by skipHooker().
     */
    public static void registerHooker(NavHooker hooker) {
        mPriorHookers.put(NavHooker.NAVHOOKER_STICKMAX_PRIORITY, hooker);
    }

    /**
     * Accepts priorities 1 to 3 only. to() walks the SparseArray keys in ascending order, so a
     * hooker at 1 runs before one at 3, and skipPriorHooker() bypasses all of them.
     */
    public static void registerPriorHooker(NavHooker hooker, int priority) {
        if (priority > NavHooker.NAVHOOKER_HIGH_PRIORITY || priority < NavHooker.NAVHOOKER_LOW_PRIORITY) {//在高优先级和低优先级之间
            throw new RuntimeException("NavHooker's priority less than NAVHOOKER_HIGH_PRIORITY" +
                    ", larger than NAVHOOKER_LOW_PRIORITY");
        }
        mPriorHookers.put(priority, hooker);
    }

    /**
     * Shared by all Routers; null turns off the report-and-retry path.
     */
    public static void setExceptionHandler(NavExceptionHandler handler) {
        mExceptionHandler = handler;
    }

    /**
     * Change navigate resovler from default resolver to revised one.
     */
    public static void setNavResolver(NavResolver resolver) {
        mNavResolver = resolver;
    }

    /**
     * Index 0 is the enter animation and index 1 the exit animation, passed in that order to
     * overridePendingTransition.
     */
    public static void setTransition(int nextEnter, int nextExit) {
        mTransition = new int[2];
        mTransition[0] = nextEnter;
        mTransition[1] = nextExit;
    }

    public Router withCategory(String category) {
        mIntent.addCategory(category);
        return this;
    }

    /**
     * A null bundle is ignored; keys already on the intent are overwritten by the bundle's values.
     */
    public Router withExtras(Bundle bundle) {
        if (bundle == null) {
            return this;
        }
        mIntent.putExtras(bundle);
        return this;
    }

    public Router withFlags(int flags) {
        mIntent.addFlags(flags);
        return this;
    }

    public Router withBizType(String type) {
        mBizType = type;
        return this;
    }

    /**
     * Must be an Activity because reallyToUri casts the context to call startActivityForResult;
     * stack() and newStack() throw once a code of zero or more is set.
     */
    public Router forResult(int requestCode) {
        if (!(mContext instanceof Activity)) {
            throw new IllegalStateException("Only valid from Activity, but from " + mContext);
        }
        mRequestCode = requestCode;
        return this;
    }

    /**
     * Skips the global transition animation. You could re-override transition
     * animation yourself by calling:
     * <p>
     * <code>activity.overridePendingTransition(next_enter_animation, next_exit_animation);</code>
     */
    public Router disableTransition() {
        mDisableTransition = true;
        return this;
    }

    /**
     * Allows the navigation to resolve to activities outside this application.
     */
    public Router allowEscape() {
        mAllowLeaving = true;
        return this;
    }

    /**
     * When set, a match on the calling Activity's own component is turned into an
     * ActivityNotFoundException, which gives the exception handler a chance to reroute.
     */
    public Router disallowLoopback() {
        mDisallowLoopback = true;
        return this;
    }

    public Router skipPreprocess() {
        mSkipPreprocess = true;
        return this;
    }

    public Router skipHooker() {
        mSkipHooker = true;
        return this;
    }

    public Router skipPriorHooker() {
        mSkipPriorHooker = true;
        return this;
    }

    public boolean toUri(RouterUri uri) {
        return toUri(uri.build());
    }

    /**
     * Null or empty input returns false; surrounding whitespace is trimmed before parsing.
     */
    public boolean toUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return toUri(Uri.parse(uri.trim()));
    }

    public boolean toUri(Uri uri) {
        // Rejected URLs return false without consulting hookers, preprocessors or the exception
        // handler.
        if (!URLUtils.isSafeOuterUrl(uri.toString())) {
            return false;
        }

        Uri finalUri = uri;
        String dest = finalUri.toString();
        String quest = "guoguopop://user_quest";
        // Addresses starting with the quest prefix never open a screen. A non-empty sceneId only
        // triggers a feedback data request, and the result is false either way.
        if (!TextUtils.isEmpty(dest) && dest.startsWith(quest)) {
            String sceneId = finalUri.getQueryParameter("sceneId");
            if (!TextUtils.isEmpty(sceneId)) {
                FeedbackV2DataMgr.getInstance().requestFeedbackDataBySceneId(sceneId);
            }
            return false;
        } else {
            return permissionCheckIfNeed(finalUri);
        }
    }

    /**
     * 校验是否需要权限
     */
    private boolean permissionCheckIfNeed(final Uri finalUri) {
        // Matches the whole URI string, so these addresses must arrive with no query or fragment,
        // and any other form skips the permission step. Each matched case returns false at once,
        // because the navigation, if it happens, runs later from the grant callback.
        switch (finalUri.toString()) {
            case "guoguo://go/contact": {
                requestPermissionMustGrant(finalUri, Manifest.permission.READ_CONTACTS);
                return false;
            }
            case "guoguo://go/huoyan":
            case "guoguo://go/alipay_scan":
            case "guoguo://go/quick_pick_scan": {
                requestPermissionMustGrant(finalUri, Manifest.permission.CAMERA);
                return false;
            }
            case "guoguo://go/image_gallery":
            case "guoguo://go/image_bucket":
            case "guoguo://go/im_gallery": {
                requestPermissionMustGrant(finalUri, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return false;
            }
            case "guoguo://go/photo_pickup": {
                requestPhotoPickupPermission(finalUri);
                return false;
            }
        }
        return reallyToUri(finalUri);
    }

    /**
     * Shows the rationale and navigates on grant. A plain denial shows a dialog with only an
     * acknowledge button, and a permanent denial shows one that can open the app's settings page.
     * Both dialogs are non-cancelable and are skipped when the Activity is finishing.
     */
    private void requestPermissionMustGrant(final Uri finalUri, final String premission) {
        PermissionUtil.buildRequest(mContext, new String[]{premission})
                .withRationale(PermissionRationUtil.getRationString(premission))
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                            return;
                        }
                        IGuoguoDialog iGuoguoDialog = new GuoguoTextDialogBuilder(mContext)
                                .setContent(PermissionRationUtil.getSettingString(premission))
                                .setPositiveButton("我知道了", new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                    }
                                }).build();
                        // obtainDialog may return null, so cancelability is set only when a dialog
                        // exists, while show() is called regardless.
                        if (iGuoguoDialog.obtainDialog() != null) {
                            iGuoguoDialog.obtainDialog().setCancelable(false);
                        }
                        iGuoguoDialog.show();
                    }
                }).onGranted(new Runnable() {
            @Override
            public void run() {
                // The result of reallyToUri is dropped here, since the caller already received
                // false.
                reallyToUri(finalUri);
            }
        }).onPermanentlyDenied(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                IGuoguoDialog iGuoguoDialog = new GuoguoTextDialogBuilder(mContext)
                        .setContent(PermissionRationUtil.getSettingString(premission))
                        .setPositiveButton("去设置", new DialogButtonClickListener() {
                            @Override
                            public void click() {
                                PermissionRationUtil.gotoPermissionSetting(mContext);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .build();
                if (iGuoguoDialog.obtainDialog() != null) {
                    iGuoguoDialog.obtainDialog().setCancelable(false);
                }
                iGuoguoDialog.show();
            }
        }).execute();
    }

    /**
     * Needs camera and storage together. A plain denial only shows a toast and a permanent one
     * shows the settings dialog, with no finishing-Activity check before it.
     */
    private void requestPhotoPickupPermission(final Uri finalUri) {
        PermissionUtil.buildRequest(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .withRationale("“示例应用”想访问您的相机和手机存储，为了帮您扫描二维码成功取件")
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(mContext, "请在设置中开启相机权限和手机存储权限后再试");
                    }
                }).onGranted(new Runnable() {
            @Override
            public void run() {
                reallyToUri(finalUri);
            }
        }).onPermanentlyDenied(new Runnable() {
            @Override
            public void run() {
                IGuoguoDialog iGuoguoDialog = new GuoguoTextDialogBuilder(mContext)
                        .setContent("请在设置中开启相机权限和手机存储权限后再试")
                        .setPositiveButton("去设置", new DialogButtonClickListener() {
                            @Override
                            public void click() {
                                PermissionRationUtil.gotoPermissionSetting(mContext);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .build();
                if (iGuoguoDialog.obtainDialog() != null) {
                    iGuoguoDialog.obtainDialog().setCancelable(false);
                }
                iGuoguoDialog.show();
            }
        }).execute();

    }

    /**
     * Returns true when the navigation was started or was taken over by a hooker, the mini-nav
     * utility or the mini-app hand-off. Returns false for a missing context, a veto, an intent
     * without data, or a target the handler did not fix.
     */
    private boolean reallyToUri(Uri uri) {
        NavExceptionHandler handler = mExceptionHandler;
        // Make sure have the context to startActivity
        if (mContext == null) {
            // A missing context is reported as a cancellation, and the handler's answer is
            // ignored, so no retry follows.
            if (handler != null) {
                handler.onException(mIntent, mBizType, new NavigationCanceledException());
            }
            return false;
        }

        Intent i = to(uri);
        // Null means a sticky or plain preprocessor vetoed, which is reported as a cancellation.
        if (i == null) {
            if (handler != null) {
                handler.onException(mIntent, mBizType, new NavigationCanceledException());
            }
            return false;
        } else if (i instanceof NavHookIntent) {
            return true;
        }

        // A return of 1 means the URI was handled there; any other value continues.
        if (MiniNavUtils.process(uri) == 1) {
            return true;
        }

        // Read from the intent after preprocessing, since preprocessors may have replaced or
        // cleared the data.
        Uri data = i.getData();
        if (data == null) {
            return false;
        }

        if (MiniUtils.tryOpenMiniApp(data)) return true;

        // Runs at most twice: once normally, and once more if the exception handler reports the
        // failure handled, since the handler local is then cleared.
        do {
            try {
                final ComponentName component;
                // Escape mode takes whichever activity the resolver prefers, in any package, and
                // uses its component only for the loopback check; the intent itself is not pinned.
                if (mAllowLeaving) {
                    ResolveInfo r = mNavResolver.resolveActivity(mContext.getPackageManager(),
                            i, PackageManager.MATCH_DEFAULT_ONLY);
                    if (r != null) {
                        component = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
                    } else {
                        throw new ActivityNotFoundException("No Activity found to handle " + i);
                    }
                } else {
                    // In single-package mode the intent is limited to this package and pinned to
                    // one class. In multi-package mode optimum chooses among all matches, keeping
                    // only own and same-signature sibling packages.
                    if (!RouterRuntimeGlobals.isMultiPackageMode(mContext)) {
                        // Restrict resolution to this application's package.
                        i.setPackage(mContext.getPackageName());

                        // Ensure only route to our own application components
                        ResolveInfo r = mNavResolver.resolveActivity(mContext.getPackageManager(),
                                i, PackageManager.MATCH_DEFAULT_ONLY);

                        if (r == null) {
                            // Try to make sure specify explicitly if possible, for there may be more
                            // one results returned, which will result at ActivityNotFoundException.
                            r = optimum(mNavResolver.queryIntentActivities(mContext.getPackageManager(),
                                    i, PackageManager.MATCH_DEFAULT_ONLY));
                            if (r == null) {
                                throw new ActivityNotFoundException("No Activity found to handle " + i);
                            } else {
                                i.setClassName(r.activityInfo.packageName, r.activityInfo.name);
                                component = i.getComponent();
                            }
                        } else {
                            i.setClassName(r.activityInfo.packageName, r.activityInfo.name);
                            component = i.getComponent();
                        }
                    } else {
                        // Example: a match from this app at priority 0 and one from a same-prefix,
                        // same-signature package at priority 1 yield the sibling, because priority
                        // is compared before the own-package mark.
                        ResolveInfo r = optimum(mNavResolver.queryIntentActivities(mContext.getPackageManager(),
                                i, PackageManager.MATCH_DEFAULT_ONLY));
                        if (r != null) {
                            i.setClassName(r.activityInfo.packageName, r.activityInfo.name);
                            component = i.getComponent();
                        } else {
                            throw new ActivityNotFoundException("No Activity found to handle " + i);
                        }
                    }
                }

                // Starting the current activity again is refused: as for an address no screen
                // takes, the handler may reroute the intent, else this returns false.
                if (mDisallowLoopback && mContext instanceof Activity
                        && component != null && component.equals(((Activity) mContext).getComponentName())) {
                    Log.w(TAG, "Loopback disallowed: " + uri);
                    // Clearing the pinned class makes a retry resolve the handler-edited intent
                    // afresh instead of reusing the refused component.
                    i.setComponent(null);
                    throw new ActivityNotFoundException("Loopback disallowed: " + uri);
                }

                // Starts every queued intent plus this one as the top in a single call. The queue
                // is honored only from API 11; below that the code falls through to the next
                // branches.
                if (mTaskStack != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mTaskStack.add(mIntent);
                    startActivities(mTaskStack.toArray(new Intent[mTaskStack.size()]));
                } else if (mNewTaskStack != null) {
                    mNewTaskStack.add(mIntent);
                    startActivities(mNewTaskStack.toArray(new Intent[mNewTaskStack.size()]));
                } else if (mRequestCode >= 0) {
                    ((Activity) mContext).startActivityForResult(i, mRequestCode);
                } else {
                    // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
                    // platform refuses the start.
                    if (!(mContext instanceof Activity)) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(i);
                }

                if (!mDisableTransition && mTransition != null && mContext instanceof Activity) {
                    ((Activity) mContext).overridePendingTransition(mTransition[0], mTransition[1]);
                }

                return true;
            } catch (ActivityNotFoundException e) {
                // With no handler, or a handler that returns false, the failure ends as false.
                if (handler != null) {
                    // Retry when the handler reports the exception as handled
                    if (handler.onException(i, mBizType, e)) {
                        // Retry only once
                        handler = null;
                        continue;
                    }
                }

                return false;
            }
        } while (true);
    }

    /**
     * Returns an empty string for a null URI, otherwise the appId query value, which is null when
     * the parameter is absent.
     */
    private String converToAlipayMiniAppId(Uri uri) {
        if (uri == null) return "";
        return uri.getQueryParameter("appId");
    }

    /**
     * Rebuilds a URL so that a fixed set of parameters stays top level. The query parameter's
     * value, minus any pageFrom, is joined with all other parameters except referrer and flow_id
     * and URL-encoded into a single query parameter. A null parse result gives null, and a URL
     * without query parameters is returned unchanged.
     */
    private String convertToTriverUrl(String tbUrl) {
        Uri uri = null;
        try {
            uri = Uri.parse(tbUrl);
        } catch (Exception ex) {
            MilavanLog.i(TAG, "Failed to parse uri - " + tbUrl);
        }
        if (uri == null) return null;
        Set<String> queryKeys = uri.getQueryParameterNames();
        String adaptUrl = "";
        if (queryKeys != null && queryKeys.size() > 0) {
            String queryUrl = "";

            // Query keys exist, so the string contains '?', and everything before it is kept as
            // the base.
            int queryIndex = tbUrl.indexOf("?");
            adaptUrl = tbUrl.substring(0, queryIndex);
            StringBuffer queryUrlBuffer = new StringBuffer(adaptUrl).append("?");
            StringBuilder encodeUrlBuffer = new StringBuilder();
            StringBuilder decodeUrlBuffer = new StringBuilder();
            Map<String, String> decodeQueryMap = new HashMap<>();
            for (String key : queryKeys) {
                String value = uri.getQueryParameter(key);
                if (key.equals("_ariver_appid")
                        || key.equals("page")
                        || key.equals("referrerInfo")
                        || key.equals("nbsv")
                        || key.equals("nbsource")
                        || key.equals("isRemoteDebug")
                        || key.equals("channelId")
                        || key.equals("nbsn")) {
                    queryUrlBuffer.append(key).append("=").append(URLEncoder.encode(value)).append("&");
                    continue;
                } else if (key.equals("query")) {
                    queryUrl = value;
                    continue;
                } else if (key.equals("pageFrom")) {
                    if (queryUrl != null && queryUrl.contains("pageFrom") && value != null) {
                        queryUrl = queryUrl.replaceAll("pageFrom=[^&]*&?", "");
                        if (queryUrl.endsWith("&")) {
                            queryUrl = queryUrl.substring(0, queryUrl.lastIndexOf("&"));
                        }
                    }
                }

                // These two keys are dropped entirely.
                if (key.equals("referrer") || key.equals("flow_id")) continue;
                decodeQueryMap.put(key, value);

            }
            // Taken only when nothing goes into the query parameter and the buffer ends in '&';
            // then the trailing '&' is cut and no query= is added. If no listed key was found, the
            // buffer ends in '?', so query= is still appended even when empty.
            if (!(decodeQueryMap.size() > 0 || !TextUtils.isEmpty(queryUrl) || queryUrlBuffer.charAt(queryUrlBuffer.length() - 1) != '&')) {
                return queryUrlBuffer.substring(0, queryUrlBuffer.length() - 1);  //去掉最后的 &
            }

            if (decodeQueryMap.size() > 0) {
                int index = 0;
                // HashMap order is unspecified, so the leftover parameters can come out in any
                // order. Values are joined raw, with '&' between entries and none after the last.
                for (Map.Entry<String, String> entry : decodeQueryMap.entrySet()) {
                    index++;
                    decodeUrlBuffer.append(entry.getKey()).append("=").append(entry.getValue());
                    if (index < decodeQueryMap.size()) {
                        decodeUrlBuffer.append("&");
                    }
                }
            }

            if (!TextUtils.isEmpty(queryUrl)) {
                encodeUrlBuffer.append(queryUrl);
                if (!TextUtils.isEmpty(decodeUrlBuffer)) {
                    encodeUrlBuffer.append("&");
                    encodeUrlBuffer.append(decodeUrlBuffer);
                }
            } else {
                if (!TextUtils.isEmpty(decodeUrlBuffer)) {
                    encodeUrlBuffer.append(decodeUrlBuffer);
                }
            }
            // One-argument URLEncoder.encode uses the platform default charset and turns '=' and
            // '&' into %3D and %26, so the whole set travels as one value.
            String encodeQueryUrl = URLEncoder.encode(encodeUrlBuffer.toString());
            adaptUrl = queryUrlBuffer.append("query").append("=").append(encodeQueryUrl).toString();
        } else {
            adaptUrl = tbUrl;
        }
        return adaptUrl;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startActivities(Intent[] intents) {
        mContext.startActivities(intents);
    }

    /**
     * Builds a PendingIntent without launching. Plain preprocessors are skipped, but hookers and
     * sticky preprocessors still run, and outside escape mode the intent is pinned to the best
     * match. A preprocessor veto returns null.
     */
    public PendingIntent toPendingUri(Uri uri, int requestCode, int flag) {
        Intent i = specify(to(uri, false));
        if (i == null) {
            return null;
        }

        if (mTaskStack != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mTaskStack.add(mIntent);
            return getActivities(mContext, requestCode, mTaskStack.toArray(new Intent[mTaskStack.size()]),
                    flag);
        }

        // A pending intent fires from outside any Activity, so a new task is required.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(mContext, requestCode, i, flag);
    }

    /**
     * Queues the URI as one more screen beneath the final target and returns a fresh Router
     * sharing the same queue; the last toUri on the chain adds its own intent on top and starts
     * them all. Example: from(a).stack(d).toUri(o) starts d at the root with o above it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Router stack(Uri uri) {
        if (mRequestCode >= 0) {
            throw new IllegalStateException("Cannot stack URI for result");
        }
        // to() returns this Router's own mIntent, so it is copied before queuing, and the next
        // Router gets a new intent of its own.
        Intent target = to(uri, false);
        // A vetoed URI is simply left out, and the chain continues with whatever was already
        // queued.
        if (target == null) {
            Router route = new Router(mContext);
            route.mTaskStack = mTaskStack;
            return route;
        }
        Intent i = new Intent(target);

        // Only the root of the stack gets NEW_TASK, TASK_ON_HOME and CLEAR_TASK, so the launch
        // replaces the existing task and backing out of the root returns to the home screen.
        if (mTaskStack == null) {
            mTaskStack = new ArrayList<Intent>(1);

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                i.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        mTaskStack.add(i);

        Router route = new Router(mContext);
        route.mTaskStack = mTaskStack;

        return route;
    }

    /**
     * Chains like stack(), but adds no flags to the queued intents, and reallyToUri uses this
     * queue only when no stack() queue exists.
     */
    public Router newStack(Uri uri) {
        if (mRequestCode >= 0) {
            throw new IllegalStateException("Cannot stack URI for result");
        }
        Intent target = to(uri, false);
        if (target == null) {
            Router route = new Router(mContext);
            route.mNewTaskStack = mNewTaskStack;
            return route;
        }
        Intent i = new Intent(target);

        if (mNewTaskStack == null) {
            mNewTaskStack = new ArrayList<Intent>(1);
        }
        mNewTaskStack.add(i);

        Router route = new Router(mContext);
        route.mNewTaskStack = mNewTaskStack;

        return route;
    }

    private Intent to(Uri uri) {
        return to(uri, !mSkipPreprocess);
    }

    /**
     * Prepares mIntent and returns it; returns null when a preprocessor vetoes, or a NavHookIntent
     * marker when a hooker refuses. The order is the key-4 hooker, prior hookers by ascending key,
     * referrer stamping, sticky preprocessors, then plain preprocessors when asked.
     */
    private Intent to(Uri uri, boolean performPreprocess) {
        mIntent.setData(uri);
        NavHooker hooker = mPriorHookers.get(NavHooker.NAVHOOKER_STICKMAX_PRIORITY);

        if (!mSkipHooker && hooker != null && !hooker.hook(mContext, mIntent)) {
            // Some hooker refused to navigate intention then return directly.
            return new NavHookIntent();
        }

        if (!mSkipPriorHooker) {
            // SparseArray keeps keys sorted ascending, so priority 1 runs before 3. Key 4 is
            // skipped here because it was handled or deliberately bypassed above.
            for (int idx = 0; idx < mPriorHookers.size(); ++idx) {
                int key = mPriorHookers.keyAt(idx);
                if (key != NavHooker.NAVHOOKER_STICKMAX_PRIORITY) {
                    if (!mPriorHookers.get(key).hook(mContext, mIntent)) {
                        return new NavHookIntent();
                    }
                }
            }
        }

        // For an Activity caller the referrer is its launching intent's data URI, else its
        // component as an intent URI, else its whole intent as a URI; an Activity with a null
        // intent adds nothing. Any other context gives the package name.
        if (!mIntent.hasExtra(KExtraReferrer)) {
            if (mContext instanceof Activity) {
                Intent i = ((Activity) mContext).getIntent();
                if (i != null) {
                    Uri referrer = i.getData();
                    if (referrer != null) {
                        mIntent.putExtra(KExtraReferrer, referrer.toString());
                    } else {
                        ComponentName component = i.getComponent();
                        if (component != null) {
                            mIntent.putExtra(KExtraReferrer, new Intent().setComponent(component).toUri(0));
                        } else {
                            mIntent.putExtra(KExtraReferrer, i.toUri(0));
                        }
                    }
                }
            } else {
                mIntent.putExtra(KExtraReferrer, mContext.getPackageName());
            }
        }

        if (!mStickPreprocessor.isEmpty()) {
            for (NavPreprocessor processor : mStickPreprocessor) {
                // Processors of this type also receive the context; any false ends the loop as a
                // veto.
                if (processor instanceof FlutterRouterProcessor) {
                    if (!((FlutterRouterProcessor) processor).beforeNavTo(mIntent, mBizType, mContext)) {
                        return null;
                    }
                } else {
                    if (!processor.beforeNavTo(mIntent, mBizType)) {
                        return null;
                    }
                }
            }
        }

        // performPreprocess is false for stack, newStack and toPendingUri, and after
        // skipPreprocess().
        if (performPreprocess && !mPreprocessor.isEmpty()) {
            for (NavPreprocessor processor : mPreprocessor) {
                if (!processor.beforeNavTo(mIntent, mBizType)) {
                    return null;
                }
            }
        }
        return mIntent;
    }

    /**
     * Pins the intent to the optimum match's class when escape is not allowed; with no acceptable
     * match the intent stays unpinned.
     */
    private Intent specify(Intent intent) {
        if (!mAllowLeaving && intent != null) {
            ResolveInfo r = optimum(mNavResolver.queryIntentActivities(mContext.getPackageManager(),
                    intent, PackageManager.MATCH_DEFAULT_ONLY));
            if (r != null) {
                intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
            }
        }
        return intent;
    }

    /**
     * Picks one activity from resolver results. A null list gives null, and a one-element list
     * gives that entry whatever its package. Otherwise the result is the highest-priority entry
     * among this package and same-prefix, same-signature packages, or null if none qualify.
     */
    private ResolveInfo optimum(List<ResolveInfo> infos) {
        if (infos == null) {
            return null;
        }

        if (infos.size() == 1) {
            return infos.get(0);
        }

        List<SortedResolveInfo> matches = new ArrayList<Router.SortedResolveInfo>();
        for (ResolveInfo info : infos) {
            if (TextUtils.isEmpty(info.activityInfo.packageName)) {
                continue;
            } else if (info.activityInfo.packageName.equals(mContext.getPackageName())) {
                // Own package is preferred
                matches.add(new SortedResolveInfo(info, info.priority, 1));
            } else {
                String targetPackageName = info.activityInfo.packageName;
                String sourcePackageName = mContext.getPackageName();
                String[] targetArray = targetPackageName.split("\\.");
                String[] sourceArray = sourcePackageName.split("\\.");
                // Package names with fewer than two dot-separated segments can never match, so
                // they are skipped.
                if (targetArray.length < 2 || sourceArray.length < 2) {
                    continue;
                } else if (targetArray[0].equals(sourceArray[0]) && targetArray[1].equals(sourceArray[1])
                        && mContext.getPackageManager().checkSignatures(sourcePackageName, targetPackageName)
                        == PackageManager.SIGNATURE_MATCH) {
                    // Another package sharing the first two package name segments and the same signature
                    matches.add(new SortedResolveInfo(info, info.priority, 0));
                }
            }
        }

        if (matches.size() > 0) {
            if (matches.size() > 1) {
                // Sorting puts higher ResolveInfo priority first, then this app's own package,
                // then an identity-based order.
                Collections.sort(matches);
            }

            ResolveInfo r = matches.get(0).info;
            matches.clear();
            return r;
        }

        return null;
    }

    /**
     * True when the application's debuggable flag is set.
     */
    private boolean isDebug() {
        return (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Passed to the exception handler when there is no context or a preprocessor vetoes.
     */
    public static class NavigationCanceledException extends Exception {

        private static final long serialVersionUID = 5015146091187397488L;
    }

    /**
     * Wraps a ResolveInfo with its priority as weight and a 1 or 0 own-package mark as same, for
     * sorting in optimum.
     */
    private final class SortedResolveInfo implements Comparable<SortedResolveInfo> {
        private final ResolveInfo info;
        private int weight;
        private int same;

        public SortedResolveInfo(ResolveInfo info, int weight, int same) {
            this.weight = 0;
            this.same = 0;
            this.info = info;
            this.weight = weight;
            this.same = same;
        }

        /**
         * Sorts by weight descending, then by same descending. Ties fall back to identity hash
         * codes, which give equal entries no fixed order.
         */
        @Override
        public int compareTo(SortedResolveInfo another) {
            if (this == another) {
                return 0;
            } else if (another.weight != weight) {
                return another.weight - weight;
            } else if (another.same != same) {
                return another.same - same;
            } else if (System.identityHashCode(this) < System.identityHashCode(another)) {
                return -1;
            }
            return 1;
        }
    }

    /**
     * Marker returned when a hooker refuses the navigation.
     */
    private static class NavHookIntent extends Intent {

    }

    /**
     * Set through setNavResolver; every activity lookup in this class goes through it.
     */
    public interface NavResolver {
        List<ResolveInfo> queryIntentActivities(PackageManager packageManager,
                                                Intent intent, int flags);

        ResolveInfo resolveActivity(PackageManager packageManager, Intent intent, int flags);
    }

    /**
     * Forwards each call straight to the PackageManager.
     */
    private static final class DefaultResovler implements NavResolver {
        @Override
        public List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent,
                                                       int flags) {
            return packageManager.queryIntentActivities(intent, flags);
        }

        @Override
        public ResolveInfo resolveActivity(PackageManager packageManager, Intent intent, int flags) {
            return packageManager.resolveActivity(intent, flags);
        }
    }

    /**
     * Return false to cancel. The intent may be edited in place, since the same object is launched
     * afterwards.
     */
    public interface NavPreprocessor {
        boolean beforeNavTo(Intent intent, String bizType);
    }

    /**
     * Receives the cancellations and missing-activity failures from reallyToUri. Returning true
     * after a missing activity makes reallyToUri retry once with the possibly edited intent.
     */
    public interface NavExceptionHandler {
        boolean onException(Intent intent, String bizType, Exception exception);
    }

    public interface NavHooker {
        /**
         * Key reserved for registerHooker; 1 to 3 is the range registerPriorHooker accepts.
         */
        int NAVHOOKER_STICKMAX_PRIORITY = 4;
        int NAVHOOKER_HIGH_PRIORITY = 3;
        int NAVHOOKER_NORMAL_PRIORITY = 2;
        int NAVHOOKER_LOW_PRIORITY = 1;

        /**
         * Return false to take over the navigation; to() then returns a marker and reallyToUri
         * reports success.
         */
        boolean hook(Context context, Intent intent);
    }

    @SuppressLint("Registered")
    static class DemoActivity extends Activity {

        void openItem(long itemId) {
            Router.from(this).toUri(
                    RouterUri.host("item.taobao.com").path("item.htm").param("id", itemId));
        }

        /**
         * The detail screen becomes the stack root, and the order screen is launched on top of it
         * in one call.
         */
        void buildTaskStack(Uri detail, Uri order) {
            Router.from(this).stack(detail).toUri(order);
        }

        /**
         * The same Router is reused for the retry, so the loopback refusal and extras such as the
         * referrer from the first attempt stay in effect.
         */
        void openUriWithinWebview(Uri uri) {
            Router route = Router.from(this);
            if (route.disallowLoopback().toUri(uri)) {
            } else {
                //retry when skip preprocessor.
                route.skipPreprocess().allowEscape().toUri(uri);
            }
        }
    }
}
