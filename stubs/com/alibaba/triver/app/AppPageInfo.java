/* Stand-in for the mini-app kit's page info of a started app: the URL it was started with (its "ori_url" start parameter). */
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.App;

public class AppPageInfo {

    private final App app;

    public AppPageInfo(App app) {
        this.app = app;
    }

    public String getStartUrl() {
        return app != null && app.getStartParams() != null ? app.getStartParams().getString("ori_url") : null;
    }
}
