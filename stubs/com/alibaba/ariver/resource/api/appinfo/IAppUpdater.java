/* Stand-in for the mini-app kernel (a host program): an updater of app and plug-in information; a plug-in update fails unless the updater handles it (no mini app information service is here). */
package com.alibaba.ariver.resource.api.appinfo;

import java.util.List;

public interface IAppUpdater {
    void updateApp(UpdateAppParam param, UpdateAppCallback callback);

    default void updatePlugins(List<UpdatePluginParam> plugins, UpdatePluginsCallback callback) {
        if (callback != null) {
            callback.onError(new UpdateAppException("no mini app information service"));
        }
    }
}
