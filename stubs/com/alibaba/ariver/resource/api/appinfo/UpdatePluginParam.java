/* Stand-in for the mini-app kernel (a host program): what a plug-in update asks for (host app, plug-in, required version). */
package com.alibaba.ariver.resource.api.appinfo;

public class UpdatePluginParam {
    private final String appId;
    private final String pluginId;
    private String requiredVersion;

    public UpdatePluginParam(String appId, String pluginId) {
        this.appId = appId;
        this.pluginId = pluginId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getRequiredVersion() {
        return requiredVersion;
    }

    public void setRequiredVersion(String requiredVersion) {
        this.requiredVersion = requiredVersion;
    }
}
