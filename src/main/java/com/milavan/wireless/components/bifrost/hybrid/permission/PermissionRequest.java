package com.milavan.wireless.components.bifrost.hybrid.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's permission request as JSON gives it: the permission names and the reason shown to the
 * user.
 */
public class PermissionRequest {
    public List<String> permissions = new ArrayList<>();
    public String reason;
}
