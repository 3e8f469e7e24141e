/* Stand-in for the mini-app kernel (a host program): the mini app plug-in packages: no package service here, so none download or install. */
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

@DefaultImpl("com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager$Default")
public interface RVPluginResourceManager extends Proxiable {

    void downloadPlugins(AppModel appModel, List<PluginModel> plugins, PluginDownloadCallback callback);

    void installPlugins(AppModel appModel, List<PluginModel> plugins, PluginInstallCallback callback);

    /** The installed plug-in of that id (and version): none, no package service. */
    default PluginModel getRequiredPlugin(String pluginId, String version) {
        return null;
    }

    /** Whether the plug-ins are installed for the app: none are. */
    default boolean isAvailable(AppModel appModel, List<PluginModel> plugins) {
        return false;
    }

    class Default implements RVPluginResourceManager {
        @Override
        public void downloadPlugins(AppModel appModel, List<PluginModel> plugins, PluginDownloadCallback callback) {
            if (callback != null) {
                callback.onFailed(-1, "no package service");
            }
        }

        @Override
        public void installPlugins(AppModel appModel, List<PluginModel> plugins, PluginInstallCallback callback) {
            if (callback != null) {
                callback.onFailed(-1, "no package service");
            }
        }
    }
}
