/* Stand-in for the mini-app kernel (a host program): a plug-in of a mini app: its id, version and package address. */
package com.alibaba.ariver.resource.api.models;

public class PluginModel {
    private String appId;
    private String version;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private com.alibaba.fastjson.JSONObject permission;

    /** The permission settings the plug-in declares (its API scopes), or null. */
    public com.alibaba.fastjson.JSONObject getPermission() {
        return permission;
    }

    public void setPermission(com.alibaba.fastjson.JSONObject permission) {
        this.permission = permission;
    }

    private String packageUrl;

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }
}
