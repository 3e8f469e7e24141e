package com.milavan.wireless.packagelist.manager;

import com.milavan.wireless.utils.SharedPreUtils;

/**
 * Whether the user has authorized package import (reading parcels from shop accounts and
 * screenshots). openAuth records the authorization; the checks answer from it.
 */
public class PackageImportAuthManager {

    public interface PackageAuthResultCallback {
        void authResultCallback(boolean isAuth);
    }

    private static final String SP_KEY_PACKAGE_IMPORT_AUTH = "package_import_auth";

    private static final PackageImportAuthManager INSTANCE = new PackageImportAuthManager();

    public static PackageImportAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isAuth() {
        return SharedPreUtils.getInstance().getBooleanStorage(SP_KEY_PACKAGE_IMPORT_AUTH, false);
    }

    public void checkAuth(PackageAuthResultCallback callback) {
        if (callback != null) {
            callback.authResultCallback(isAuth());
        }
    }

    public void checkPackageAuth(PackageAuthResultCallback callback) {
        checkAuth(callback);
    }

    public void openAuth(PackageAuthResultCallback callback) {
        SharedPreUtils.getInstance().saveStorage(SP_KEY_PACKAGE_IMPORT_AUTH, true);
        checkAuth(callback);
    }
}
