/* Stand-in for the mini-app kernel (a host program): a question for a mini app's information, by app id. */
package com.alibaba.ariver.resource.api.models;

public class AppInfoQuery {
    private final String appId;
    private String version;

    public AppInfoQuery(String appId) {
        this.appId = appId;
    }

    public static AppInfoQuery make(String appId) {
        return new AppInfoQuery(appId);
    }

    /** Asks for that version ("*": any). */
    public AppInfoQuery version(String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public String getAppId() {
        return appId;
    }
}
