/* Stand-in for the mini-app kit's plug-in package source type: whether a plug-in's package is there,
 * downloading it (at once or in the background) and where it is installed. */
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginResourceDelegate {

    boolean isAvailable(PluginModel pluginModel);

    String downloadApp(PluginModel pluginModel);

    String downloadAppAsync(PluginModel pluginModel, InnerPluginDownloadCallback callback);

    String getInstallPath(PluginModel pluginModel);
}
