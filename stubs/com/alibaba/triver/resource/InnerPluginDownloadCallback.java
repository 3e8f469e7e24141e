/* Stand-in for the mini-app kit's plug-in download callback type: the plug-in was downloaded, or
 * failed with a code and message (the callers use onFailed or onFail for it). */
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface InnerPluginDownloadCallback {

    void onSuccess(PluginModel pluginModel);

    void onFailed(PluginModel pluginModel, int code, String message);

    default void onFail(PluginModel pluginModel, int code, String message) {
        onFailed(pluginModel, code, message);
    }
}
