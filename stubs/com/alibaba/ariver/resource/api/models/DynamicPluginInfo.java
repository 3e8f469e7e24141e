/* Stand-in for the mini-app kernel's plug-ins an app loads while it runs. */
package com.alibaba.ariver.resource.api.models;

import java.util.ArrayList;
import java.util.List;

public class DynamicPluginInfo {

    private List<PluginModel> pluginModels = new ArrayList<>();

    public List<PluginModel> getPluginModels() {
        return pluginModels;
    }

    public void setPluginModels(List<PluginModel> pluginModels) {
        this.pluginModels = pluginModels;
    }
}
