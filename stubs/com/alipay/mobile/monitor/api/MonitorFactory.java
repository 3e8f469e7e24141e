/* Stand-in for the mini-app kernel (a host program): its monitor: no log server here, so a manual log upload is kept and nothing is sent. */
package com.alipay.mobile.monitor.api;

import android.os.Bundle;

public class MonitorFactory {

    private static final MonitorContext CONTEXT = new MonitorContext();

    public static MonitorContext getMonitorContext() {
        return CONTEXT;
    }

    public static class MonitorContext {
        private volatile Bundle lastUploadRequest;

        public void uploadLogByManualTrigger(Bundle params, Object callback) {
            lastUploadRequest = params;
        }

        public Bundle getLastUploadRequest() {
            return lastUploadRequest;
        }
    }
}
