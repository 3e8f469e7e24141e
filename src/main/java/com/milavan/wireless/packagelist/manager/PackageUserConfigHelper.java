/*
 * Wraps the shared user-config store and translates the import_auth value between the form callers
 * use and the stored form. setConfig stores a caller's "1" as "2". getConfig and the setConfig
 * callback turn a returned "2" back into "1", so callers see "1" for granted. Other keys pass
 * through unchanged. checkImportAuth builds on getConfig to reduce import_auth to a Boolean.
 */
package com.milavan.wireless.packagelist.manager;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.userconfig.UserConfigHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PackageUserConfigHelper {
    private static final String INTERNAL_AUTH_VALUE = "2";
    private static final String TAG = "PackageUserConfigHelper";
    public static transient volatile IpChange $ipChange;
    public static final String IMPORT_AUTH_KEY = "import_auth";
    public static final String SCAN_IMAGE_AUTH_KEY = "scan_image_auth";

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when InstanceHolder is first initialized, which happens on the first getInstance
         * call.
         */
        private static final PackageUserConfigHelper INSTANCE = new PackageUserConfigHelper();

        private InstanceHolder() {
        }

        public static PackageUserConfigHelper getInstance() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (PackageUserConfigHelper) ipChange.ipc$dispatch("b62279f2", new Object[0]) : INSTANCE;
        }
    }

    /**
     * callback is invoked without a null check, so it must be non-null; it runs on whatever thread
     * the config store answers on.
     */
    public void checkImportAuth(final Function1<Boolean, Unit> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acc4843a", new Object[]{this, callback});
        } else {
            getConfig(IMPORT_AUTH_KEY, new UserConfigHelper.DataRequestCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.utils.userconfig.UserConfigHelper.DataRequestCallback
                public void dataCallback(boolean isSuccess, String data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("48324cc8", new Object[]{this, Boolean.valueOf(isSuccess), data});
                        return;
                    }
                    // Granted only when the read succeeds and the value, with getConfig's "2"-to-"1"
                    // mapping applied, is "1".
                    boolean isAuth = false;
                    if (isSuccess && TextUtils.equals(data, "1")) {
                        isAuth = true;
                    }
                    callback.invoke(Boolean.valueOf(isAuth));
                }
            });
        }
    }

    public void getConfig(final String clientKey, final UserConfigHelper.DataRequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff5ef55b", new Object[]{this, clientKey, callback});
        } else {
            UserConfigHelper.getInstance().getConfig(clientKey, new UserConfigHelper.DataRequestCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.utils.userconfig.UserConfigHelper.DataRequestCallback
                public void dataCallback(boolean isSuccess, String data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("48324cc8", new Object[]{this, Boolean.valueOf(isSuccess), data});
                        return;
                    }
                    // Only a successful import_auth read is remapped; a failed read passes data
                    // through as is, and for other keys "2" stays "2". Stored "2" reaches the
                    // caller as "1".
                    if (isSuccess && TextUtils.equals(PackageUserConfigHelper.IMPORT_AUTH_KEY, clientKey) && TextUtils.equals(data, "2")) {
                        data = "1";
                    }
                    // callback is called without a null check; clientKey is captured so the
                    // mapping can tell which key this answer belongs to.
                    callback.dataCallback(isSuccess, data);
                }
            });
        }
    }

    public void setConfig(final String clientKey, String data, final UserConfigHelper.DataRequestCallback requestCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1bd35f1", new Object[]{this, clientKey, data, requestCallback});
            return;
        }
        // A caller's "1" for import_auth is written as "2"; other values and keys are written
        // unchanged, so "0" stays "0".
        if (TextUtils.equals(IMPORT_AUTH_KEY, clientKey) && TextUtils.equals("1", data)) {
            data = "2";
        }
        UserConfigHelper.getInstance().setConfig(clientKey, data, new UserConfigHelper.DataRequestCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.utils.userconfig.UserConfigHelper.DataRequestCallback
            public void dataCallback(boolean isSuccess, String data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("48324cc8", new Object[]{this, Boolean.valueOf(isSuccess), data});
                    return;
                }
                // The write callback applies the same reverse mapping, so a store that echoes back
                // "2" is reported to the caller as "1".
                if (isSuccess && TextUtils.equals(PackageUserConfigHelper.IMPORT_AUTH_KEY, clientKey) && TextUtils.equals(data, "2")) {
                    data = "1";
                }
                // requestCallback is called without a null check.
                requestCallback.dataCallback(isSuccess, data);
            }
        });
    }

    /**
     * Delegates to the holder, so the single instance is created on first use.
     */
    public static PackageUserConfigHelper getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (PackageUserConfigHelper) ipChange.ipc$dispatch("7c57d813", new Object[0]) : InstanceHolder.getInstance();
    }
}
