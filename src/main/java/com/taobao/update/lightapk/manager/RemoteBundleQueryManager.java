/*
 * Builds lists of bundle package names that still need downloading: one from a fixed priority set
 * plus a list stored in default shared preferences, and one from every bundle in the Atlas bundle
 * listing. Both lists use the same check, which counts a bundle as present when it is an internal
 * bundle or already known to Atlas. The single instance is created eagerly when the class loads.
 */
package com.taobao.update.lightapk.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.taobao.atlas.bundleInfo.AtlasBundleInfoManager;
import android.taobao.atlas.bundleInfo.BundleListing;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.runtime.ClassLoadFromBundle;
import android.text.TextUtils;

import com.taobao.update.framework.UpdateRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询多入口的bundle名字
 */
public class RemoteBundleQueryManager {

    private static RemoteBundleQueryManager instance = new RemoteBundleQueryManager();

    public static RemoteBundleQueryManager getInstance() {
        return instance;
    }

    private RemoteBundleQueryManager() {

    }

    //带优先权的bundle
    public final String[] defaultBundles = new String[] { "com.taobao.passivelocation" };
    public final String priorityBundlesKey = "HIGH_PRIORITY_BUNDLES_FORDOWNLOAD";
    public final String bundleInfoName = "BundleInfoManager";

    /**
     * 优先级需要下载的bundle列表
     */
    public List<String> getHighPriorityBundles() {

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(UpdateRuntime.getContext());
        // An absent key yields an empty string, so only the default bundles are considered.
        String bundleInfoNameList = defaultSharedPreferences.getString(priorityBundlesKey, "");

        List<String> highPriorityUpateBundles = new ArrayList<String>();

        for (String positionBundle : defaultBundles) {
            //todo check if need update
            if (isBundleNotInstalled(positionBundle)) {
                highPriorityUpateBundles.add(positionBundle);
            }
        }

        if (!TextUtils.isEmpty(bundleInfoNameList)) {
            String[] bundlesArray = bundleInfoNameList.split(",");
            // Stored names are appended as they are, without the installed check or
            // de-duplication, so a stored "a,b" adds a and b after any uninstalled defaults, even
            // if a is installed or is also a default.
            highPriorityUpateBundles.addAll(Arrays.asList(bundlesArray));
        }

        return highPriorityUpateBundles;

    }

    private boolean isBundleNotInstalled(String bundleName) {
        // Called before each lookup so the internal bundle set is resolved before sInternalBundles
        // is read.
        ClassLoadFromBundle.resolveInternalBundles();
        return !ClassLoadFromBundle.sInternalBundles.contains(bundleName) && Atlas.getInstance().getBundle(bundleName) == null;
    }

    /**
     * 获取待安装的bundle
     */
    public List<String> getPendingBundles() {
        BundleListing bundleListing = AtlasBundleInfoManager.instance().getBundleInfo();

        List<String> pendingUpdateBundles = new ArrayList<String>();

        //获取当前的待升级的bundle
        if (bundleListing != null && bundleListing.getBundles() != null) {

            ArrayList<BundleListing.BundleInfo> bundles = (ArrayList<BundleListing.BundleInfo>) bundleListing.getBundles();
            if(bundles!=null) {
                for (BundleListing.BundleInfo bundle : bundles) {
                    if (bundle != null && bundle.getPkgName() != null) {
                        //todo check if need update
                        if(isBundleNotInstalled(bundle.getPkgName())){
                            pendingUpdateBundles.add(bundle.getPkgName());
                        }
                    }
                }
            }
        }
        // Empty when the listing or its bundle list is missing; entries with a null package name
        // are skipped.
        return pendingUpdateBundles;
    }
}
