/* Stand-in for the mini-app kernel (a host program): the answer of installing a mini app's plug-ins (each with its app id). */
package com.alibaba.ariver.resource.api;

import android.util.Pair;

import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public interface PluginInstallCallback {
    void onSuccess(List<Pair<PluginModel, String>> installed);

    void onFailed(int error, String msg);

    void onSingleFailed(PluginModel plugin, int error, String msg);
}
