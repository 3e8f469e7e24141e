package com.milavan.wireless.hybrid.model;

import java.util.List;

/**
 * The permissions a page asks about (the getPermission call), by name.
 */
public class PermissionModel {
    public List<String> permissions;
}
