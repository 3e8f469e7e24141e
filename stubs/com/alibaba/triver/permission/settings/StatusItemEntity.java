/* Stand-in for the mini-app kit's authorization status item: one scope of an app, its name as
 * shown, whether it is granted, and whether it is a local (device) permission. */
package com.alibaba.triver.permission.settings;

public class StatusItemEntity {
    public String appId;
    public String scopeName;
    public String displayName;
    public boolean hasAccess;
    public boolean isLocalApi;
}
