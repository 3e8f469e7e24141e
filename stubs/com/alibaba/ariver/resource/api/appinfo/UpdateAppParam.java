/* Stand-in for the mini-app kernel (a host program): what a mini app update asks for: the app and version (or several), how and from where. */
package com.alibaba.ariver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;

import java.util.Map;

public class UpdateAppParam {
    private final String appId;
    private final String version;
    private boolean force;
    private UpdateMode updateMode;
    private AppInfoScene queryScene;
    private Map<String, String> requestApps;
    private android.util.Pair<String, String> requestMainPackage;
    private android.os.Bundle extras;

    public UpdateAppParam(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    public void setUpdateMode(UpdateMode updateMode) {
        this.updateMode = updateMode;
    }

    public UpdateMode getUpdateMode() {
        return updateMode;
    }

    public void setQueryScene(AppInfoScene queryScene) {
        this.queryScene = queryScene;
    }

    public AppInfoScene getQueryScene() {
        return queryScene;
    }

    public void setRequestApps(Map<String, String> requestApps) {
        this.requestApps = requestApps;
    }

    public Map<String, String> getRequestApps() {
        return requestApps;
    }

    /** The main app asked for and its start URL; null when none is set. */
    public android.util.Pair<String, String> getRequestMainPackage() {
        return requestMainPackage;
    }

    public void setRequestMainPackage(android.util.Pair<String, String> requestMainPackage) {
        this.requestMainPackage = requestMainPackage;
    }

    /** The start's extra parameters; null when none are set. */
    public android.os.Bundle getExtras() {
        return extras;
    }

    public void setExtras(android.os.Bundle extras) {
        this.extras = extras;
    }
}
