/*
 * Asks the ad engine for a template by packing its name, version and URL into a JSON condition on
 * a fixed request, then logs the JSON reply at debug level. One lazily created instance serves all
 * callers.
 */
package com.milavan.wireless.packagelist.manager;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.log.MilavanLog;

import java.util.HashMap;
import java.util.Map;

public class DxTemplateDownloadManager {

    private static final String TAG = "DxTemplateDownloadManager";

    private DxTemplateDownloadManager() {
    }

    public static DxTemplateDownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is built once
     * under the JVM's class-initialization lock.
     */
    private static class InstanceHolder {
        private static final DxTemplateDownloadManager INSTANCE = new DxTemplateDownloadManager();
    }


    public void downloadTemplate(String templateName, String version, String url) {
        try {
            AdRequest adRequest = new AdRequest();
            adRequest.appName = "GuoGuo";
            adRequest.pit = 594L;

            Map<String, String> dxTemplateMap = new HashMap<>();
            dxTemplateMap.put("templateName", templateName);
            dxTemplateMap.put("templateVersion", version);
            dxTemplateMap.put("templateUrl", url);

            // The three keys become one JSON object, such as
            // {"templateName":"a","templateVersion":"1","templateUrl":"u"}; key order follows
            // HashMap iteration.
            adRequest.condition = JSON.toJSONString(dxTemplateMap);
            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String s) {
                    MilavanLog.d(TAG, s);
                }

                @Override
                public void onFail(int i, int i1, String s) {

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while the request is built or sent land here; replies and
            // failures reported to the listener do not.
            MilavanLog.e(TAG, e.getMessage());
        }
    }
}
