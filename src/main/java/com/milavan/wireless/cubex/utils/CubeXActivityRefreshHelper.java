/*
 * Static helpers that find the CubeX fragment shown in the foreground activity and then replace
 * its render data from a JSON string, read that data back, or make a LocalCubeXFragment re-render
 * its own data. Each public method goes through getCurrentFragment. That method returns null
 * unless the tracked current activity is a CubeXActivity, so on any other screen each call does
 * nothing or yields an empty array. When $ipChange is set, each method passes its arguments to it
 * and returns its result instead of running its own body.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXFragment;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

public class CubeXActivityRefreshHelper {

    /**
     * When non-null, every method in this class forwards its call and arguments here and skips its
     * own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 全量刷新当前CubeX页面的DX数据
     */
    public static void refreshData(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e27bb1f6", new Object[]{str});
            return;
        }
        // str must parse as a JSON array. A parse or binding failure is caught and only logged, so
        // the page keeps its current data.
        try {
            DefaultCubeXFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.getCubeXEngine().updateRenderData(DxDataBinder.bindDxData(currentFragment.getSceneName(), JSON.parseArray(str)));
            }
        } catch (Exception e) {
            MilavanLog.e("CubeXActivityRefreshHelper", "refreshData error" + e.getMessage());
        }
    }

    public static JSONArray getCurrentRenderData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONArray) ipChange.ipc$dispatch("c3462d91", new Object[0]);
        }
        DefaultCubeXFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            // The fragment's own field is returned as is, with no copy made here.
            return currentFragment.mRenderData;
        }
        // A new empty array instead of null, so callers can iterate the result without a null
        // check when no CubeX page is in front.
        return new JSONArray();
    }

    /**
     * 刷新当前页面（LocalCubeXFragment）
     */
    public static void refreshCurrentFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c820e28e", new Object[0]);
            return;
        }
        try {
            DefaultCubeXFragment currentFragment = getCurrentFragment();
            // Only a LocalCubeXFragment is refreshed. A plain DefaultCubeXFragment, or null, fails
            // this check and nothing happens.
            if (currentFragment instanceof LocalCubeXFragment) {
                LocalCubeXFragment localCubeXFragment = (LocalCubeXFragment) currentFragment;
                // Passes the fragment's current mRenderData back into it, so the custom refresh
                // runs again with no new input.
                localCubeXFragment.refreshDataFromCustomBehavior(localCubeXFragment.mRenderData);
            }
        } catch (Exception e) {
            MilavanLog.e("CubeXActivityRefreshHelper", "refreshData error" + e.getMessage());
        }
    }

    private static DefaultCubeXFragment getCurrentFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DefaultCubeXFragment) ipChange.ipc$dispatch("31df2f6a", new Object[0]);
        }
        try {
            Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity instanceof CubeXActivity) {
                return ((CubeXActivity) currentActivity).getCurrentFragment();
            }
            // The toast shows only in debug mode. Otherwise the failure gives no visible sign and
            // the caller just gets null.
            if (AppUtils.isDebugMode) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "刷新失败 当前不是CubeXActivity");
            }
            return null;
        } catch (Exception e) {
            MilavanLog.e("CubeXActivityRefreshHelper", "getCurrentFragment error" + e.getMessage());
            return null;
        }
    }
}
