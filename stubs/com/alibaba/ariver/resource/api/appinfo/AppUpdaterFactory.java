/* Stand-in for the mini-app kernel (a host program): its app updater: no mini app information service is here, so every update fails. */
package com.alibaba.ariver.resource.api.appinfo;

import android.os.Bundle;

public class AppUpdaterFactory {

    public interface IAppUpdater {
        void updateApp(UpdateAppParam param, UpdateAppCallback callback);
    }

    public static IAppUpdater createUpdater(String appId, Bundle startParams) {
        return new IAppUpdater() {
            @Override
            public void updateApp(UpdateAppParam param, UpdateAppCallback callback) {
                if (callback != null) {
                    callback.onError(new UpdateAppException("no mini app information service"));
                }
            }
        };
    }
}
