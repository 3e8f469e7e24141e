package com.milavan.wireless.components.bifrost.util.permission;

import android.app.Activity;
import android.content.Context;

import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.runtimepermission.PermissionCheckUtil;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.runtimepermission.PermissionUtil;

/**
 * Asks for permissions from the current activity through the app's runtime permission request,
 * and checks whether one is held.
 */
public class PermissionUtils {

    public static void requestPermission(String[] permissions, String reason, final PermissionRequestListener listener) {
        Activity activity = GuoguoActivityManager.getInstance().getCurrentActivity();
        PermissionRequest request = PermissionUtil.request(activity, permissions).setRationale(reason);
        request.onGranted(new Runnable() {
            @Override
            public void run() {
                listener.onPermissionGranted();
            }
        }).onDenied(new Runnable() {
            @Override
            public void run() {
                listener.onPermissionDenied();
            }
        }).onNeverAskAgain(new Runnable() {
            @Override
            public void run() {
                listener.onPermissionDeniedForever();
            }
        });
        request.execute();
    }

    /** True when the permission is held. */
    public static boolean checkPermission(String permission, Context context) {
        return PermissionCheckUtil.isPermissionGranted(context, new String[]{permission});
    }
}
