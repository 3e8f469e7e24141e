/* Stand-in for the mini-app kernel (a host program): the answer of a plug-in update. */
package com.alibaba.ariver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public interface UpdatePluginsCallback {
    void onSuccess(List<PluginModel> plugins);

    void onError(UpdateAppException e);
}
