/* Stand-in for the mini-app kernel (a host program): the answer of downloading a mini app's plug-ins. */
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginDownloadCallback {
    void onSuccess();

    void onFailed(int error, String msg);

    void onSingleFailed(PluginModel plugin, int error, String msg);
}
