/* Stand-in for the mini-app kit's package download monitor: the outcomes reported are kept in
 * memory (getRecords), nothing is sent. */
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.ArrayList;
import java.util.List;

public class TriverResourceMonitor {

    private static final List<Object[]> records = new ArrayList<>();

    /** A package download: whether it succeeded, whether the offline cache served it, and the error code. */
    public static void monitorDownload(AppModel appModel, boolean success, boolean fromZCache, String errorCode) {
        synchronized (records) {
            records.add(new Object[]{appModel == null ? null : appModel.getAppId(), success, fromZCache, errorCode});
        }
    }

    /** A plug-in package download: whether it succeeded, whether the offline cache served it, and the error code. */
    public static void reportDownload(com.alibaba.ariver.resource.api.models.PluginModel pluginModel, boolean success,
                                      boolean fromZCache, String appId, String version, String errorCode) {
        synchronized (records) {
            records.add(new Object[]{pluginModel == null ? null : pluginModel.getAppId(), success, fromZCache, errorCode});
        }
    }

    /** The outcomes reported so far, each {appId, success, fromZCache, errorCode}. */
    public static List<Object[]> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
