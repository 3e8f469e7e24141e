/*
 * Decides whether a package list, passed in as a JS parameter string, belongs to the elder layout,
 * and if so forwards it to a registered view. onPackageListChange parses the parameters and reads
 * the packageDataItemArray array. It then checks only the first item's type for the elder_ prefix.
 * setElderPackageListView must be called first for an elder list to reach a view. Each method
 * defers to the static $ipChange hook when it is set.
 */
package com.milavan.wireless.elder.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.elder.IElderPackageListView;
import com.milavan.wireless.utils.AppUtils;

/**
 * 老年人版包裹列表管理器
 */
public class PackageListJsManagerForElder {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "PkgMgrForElder";


    /**
     * Receives elder lists; while it is null, recognized elder lists are only logged.
     */
    private IElderPackageListView elderPackageListView;

    /**
     * 是否老年人包裹列表
     */
    private boolean isElderPackageList(JSONArray packageList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("5e85151d", new Object[]{this, packageList});
        }
        boolean isElder = false;
        // A null or empty array counts as not elder, and only index 0 is inspected. For example,
        // [{type:"elder_package_item"},{type:"normal"}] gives true, while a list whose first type
        // is "normal" gives false.
        if (packageList != null && !packageList.isEmpty()) {
            JSONObject bean = packageList.getJSONObject(0);
            String type = bean.getString("type");
            if (!TextUtils.isEmpty(type) && type.startsWith("elder_")) {
                isElder = true;
            }
        }
        return isElder;
    }

    public boolean onPackageListChange(String params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d33ba876", new Object[]{this, params});
        }
        try {
            // A null params string, or parameters without this key, throw here and end up in the
            // catch below.
            JSONArray packageList = JsParamParserUtils.getRequestJsonObject(params).getJSONArray("packageDataItemArray");
            boolean isElder = isElderPackageList(packageList);
            // Returning false tells the caller this manager did not take the list.
            if (!isElder) {
                return false;
            }
            if (elderPackageListView != null) {
                elderPackageListView.packageListChange(packageList);
            } else {
                MilavanLog.e(TAG, "onPackageListChange mIElderPackageListView is null");
            }
            // True is returned even when no view is set, because the list was recognized as elder.
            return true;
        } catch (Throwable throwable) {
            MilavanLog.e(TAG, "onPackageListChange e=" + throwable.getMessage());
            // In debug builds the error is rethrown after logging; in other builds it is swallowed
            // and false is returned.
            if (AppUtils.isDebug()) {
                throw throwable;
            }
            return false;
        }
    }

    public void setElderPackageListView(IElderPackageListView view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3d19ddc", new Object[]{this, view});
            return;
        }
        elderPackageListView = view;
    }

}
