/* Stand-in for the mini-app kernel's default monitor: writes each report to the log. */
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Map;

public class LogRVMonitor implements RVMonitor {

    private static final String TAG = "AriverMonitor";

    @Override
    public void error(Page page, String type, String code, String msg, Map<String, ?> ext, Map<String, ?> extra) {
        RVLogger.e(TAG, "error " + type + " " + code + " " + msg + " " + ext);
    }

    @Override
    public void errorLog(String event, String msg, String type, String appId, String pageUrl, Map<String, ?> data) {
        RVLogger.e(TAG, "errorLog " + event + " " + type + " " + appId + " " + msg);
    }

    @Override
    public void flowLog(String event, String msg, String type, String appId, String pageUrl, Map<String, ?> data) {
        RVLogger.d(TAG, "flowLog " + event + " " + type + " " + appId + " " + msg);
    }
}
