/*
 * Sends user-track custom events that record how native libraries and their modules fare at each
 * stage: path loading, system loading, download state and cost, hook state, overall load state, UI
 * wait time and archive unpacking. Each reporter builds a UTCustomHitBuilder named by one of the
 * event constants below, sets the page to "none", attaches its arguments as string properties and
 * sends the hit through the default UTAnalytics tracker. A hit is sent only when AppRuntime
 * reports a non-empty app key, so calls made before that are dropped, not queued. The class keeps
 * no state apart from the $ipChange hook.
 */
package com.milavan.wireless.soloader.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import unnamed.AppRuntime;

/**
 * So load related usertrack stats
 */
public final class SoLoadStats {

    /**
     * When this field holds an IpChange, every reporter except reportZipState hands its arguments
     * to ipc$dispatch and returns without building a hit.
     */
    public static transient volatile IpChange $ipChange;

    private static final String BIZ = "GUOGUO";
    private static final String MODULE = "GUOGUO-SO_LOADER";

    /**
     * Event names, each passed by exactly one reporter as the name of the hit it builds.
     */
    private static final String pathLoadStateEvent = "GUOGUO-SO_PATH_LOAD_STATE";
    private static final String sysLoadStateEvent = "GUOGUO-SO_SYS_LOAD_STATE";
    private static final String downStateEvent = "GUOGUO-SO_DOWN_STATE";
    private static final String hookStateEvent = "GUOGUO-SO_HOOK_STATE";
    private static final String loadStateEvent = "GUOGUO-SO_LOAD_STATE";

    private static final String downCostEvent = "GUOGUO-SO_DOWN_COST";
    private static final String uiWaitCostEvent = "GUOGUO-SO_UI_WAIT_COST";
    private static final String zipStateEvent = "GUOGUO-SO_ZIP_STATE";
    /**
     * @param soName 加载的so名称
     * @param loadState 加载状态
     */
    public static void reportPathLoadState(String soName, String loadState){

        // The volatile field is read once into a local, so the instanceof test and the dispatch
        // act on the same value even if the field is reassigned in between.
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74e7dcc5", new Object[]{soName, loadState});
            return;
        }

        // The path-load and system-load reporters send the same so_name and load_state keys and
        // differ only in event name, which is what tells the two loading routes apart.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(pathLoadStateEvent);
        builder.setEventPage("none");
        builder.setProperty("so_name", soName);
        builder.setProperty("load_state", loadState);

        // The built hit is discarded when the app key is null or zero-length, since
        // TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(AppRuntime.getInstance().getAppKey())){
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }

    }

    /**
     * @param soName 加载的so名称
     * @param loadState 加载状态
     */
    public static void reportSysLoadState(String soName, String loadState){

        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18807c6", new Object[]{soName, loadState});
            return;
        }

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(sysLoadStateEvent);
        builder.setEventPage("none");
        builder.setProperty("so_name", soName);
        builder.setProperty("load_state", loadState);

        if (!TextUtils.isEmpty(AppRuntime.getInstance().getAppKey())){
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }

    }

    /**
     * @param moduleName 模块名称
     * @param downState 下载状态
     * @param stateCode 状态码
     * @param stateMessage 状态描述
     */
    public static void reportDownState(String moduleName, String downState, int stateCode, String stateMessage){

        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int status code is boxed because the dispatch array holds Objects.
            ipChange.ipc$dispatch("6690f670", new Object[]{moduleName, downState, new Integer(stateCode), stateMessage});
            return;
        }

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(downStateEvent);
        builder.setEventPage("none");
        builder.setProperty("module_name", moduleName);
        builder.setProperty("down_state", downState);
        // Properties are strings, so the code is stored as its decimal text; for example, -1 is
        // sent as "-1".
        builder.setProperty("state_code", String.valueOf(stateCode));
        builder.setProperty("state_message", stateMessage);

        if (!TextUtils.isEmpty(AppRuntime.getInstance().getAppKey())){
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }

    }

    /**
     * @param moduleName 模块名称
     * @param loadState 状态
     */
    public static void reportLoadState(String moduleName, String loadState){

        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e2832c7", new Object[]{moduleName, loadState});
            return;
        }

        // Uses the same module_name key as the download reporters, so load and download hits for
        // one module carry the same value under that key.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(loadStateEvent);
        builder.setEventPage("none");
        builder.setProperty("module_name", moduleName);
        builder.setProperty("load_state", loadState);

        if (!TextUtils.isEmpty(AppRuntime.getInstance().getAppKey())){
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }

    }

    /**
     * @param moduleName 模块名称
     * @param cost 下载耗时
     */
    public static void reportDownCost(String moduleName, long cost){

        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3142da3e", new Object[]{moduleName, new Long(cost)});
            return;
        }

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(downCostEvent);
        builder.setEventPage("none");
        builder.setProperty("module_name", moduleName);
        // The cost is sent unchanged as text in whatever unit the caller measured; for example,
        // 1500 becomes "1500".
        builder.setProperty("cost", String.valueOf(cost));

        if (!TextUtils.isEmpty(AppRuntime.getInstance().getAppKey())){
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }

    }

    /**
     * @param moduleName 模块名称
     * @param cost 耗时
     */
    public static void reportUiWaitCost(String moduleName, long cost){

        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d44691d", new Object[]{moduleName, new Long(cost)});
            return;
        }

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(uiWaitCostEvent);
        builder.setEventPage("none");
        builder.setProperty("module_name", moduleName);
        // Same shape as reportDownCost, told apart only by the event name.
        builder.setProperty("cost", String.valueOf(cost));

        if (!TextUtils.isEmpty(AppRuntime.getInstance().getAppKey())){
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }

    }

    /**
     * @param hookState hook状态
     */
    public static void reportHookState(String hookState){

        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("399b7a97", new Object[]{hookState});
            return;
        }

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(hookStateEvent);
        builder.setEventPage("none");
        // Only the hook state is attached; this event carries no library or module name.
        builder.setProperty("hook_state", hookState);


        if (!TextUtils.isEmpty(AppRuntime.getInstance().getAppKey())){
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }

    }

    /**
     * @param moduleName 模块名称
     * @param success whether the module's archive was unpacked
     * @param error the failure, null on success
     */
    public static void reportZipState(String moduleName, boolean success, Throwable error) {
        // There is no $ipChange check here, so this reporter always builds the hit locally,
        // subject only to the app-key test.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(zipStateEvent);
        builder.setEventPage("none");
        builder.setProperty("module_name", moduleName);
        // The boolean is sent as the text "success" or "fail".
        builder.setProperty("zip_state", success ? "success" : "fail");
        // state_message is added only when a Throwable is given; a Throwable whose getMessage() is
        // null passes null to setProperty.
        if (error != null) {
            builder.setProperty("state_message", error.getMessage());
        }
        if (!TextUtils.isEmpty(AppRuntime.getInstance().getAppKey())) {
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }
}
