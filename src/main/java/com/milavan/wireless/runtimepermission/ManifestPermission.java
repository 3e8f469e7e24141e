package com.milavan.wireless.runtimepermission;


/**
 * The permission check under the name the location helpers use.
 */
public class ManifestPermission extends PermissionCheckUtil {
}
