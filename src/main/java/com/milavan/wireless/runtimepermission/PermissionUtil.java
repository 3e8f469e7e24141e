package com.milavan.wireless.runtimepermission;

import android.content.Context;

/**
 * Entry to the runtime-permission requests: each form builds a PermissionRequest for the
 * permissions, finished with execute().
 */
public class PermissionUtil {

    public static PermissionRequest request(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static PermissionRequest requestPermissions(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static PermissionRequest with(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static PermissionRequest buildRequest(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static boolean isPermissionGranted(Context context, String[] permissions) {
        return PermissionCheckUtil.isPermissionGranted(context, permissions);
    }
}
