package com.milavan.wireless.runtimepermission;

import com.milavan.wireless.utils.PermissionRationUtil;

/**
 * The default texts of a permission request.
 */
public class PermissionHelper {

    /**
     * The request under the name the runtime-permission task keeps.
     */
    public static class PermissionRequest extends com.milavan.wireless.runtimepermission.PermissionRequest {
    }

    public static String getDefaultPermissionRation(String[] permissions) {
        return PermissionRationUtil.getRationString(permissions == null || permissions.length == 0 ? null : permissions[0]);
    }
}
