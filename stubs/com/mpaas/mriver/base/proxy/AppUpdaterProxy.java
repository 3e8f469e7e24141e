/* Stand-in for the mPaaS mini-app kernel (a host program): hands out the app updater; no mini app information service is here, so every update fails. */
package com.mpaas.mriver.base.proxy;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;

@DefaultImpl("com.mpaas.mriver.base.proxy.AppUpdaterProxy$Default")
public interface AppUpdaterProxy extends Proxiable {

    IAppUpdater getAppUpdater(String appId, Bundle startParams);

    class Default implements AppUpdaterProxy {
        @Override
        public IAppUpdater getAppUpdater(String appId, Bundle startParams) {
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
}
