/* Stand-in for the mini-app kernel (a host program): a mini app's package information: its plug-ins. */
package com.alibaba.ariver.resource.api.models;

import java.util.ArrayList;
import java.util.List;

public class AppInfoModel {
    private List<PluginModel> plugins = new ArrayList<>();

    public List<PluginModel> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<PluginModel> plugins) {
        this.plugins = plugins;
    }

    private int subType;

    /** The kind of mini app (8: a tiny game). */
    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
