/*
 * Forwards download events and statistics to DownloadConfig.monitor under the "download-sdk"
 * category, and does nothing when no monitor is set. DownloadStats is a plain holder of
 * per-download measurements.
 */
package unnamed;

import java.net.URL;

public class DownloadReporter {
    public static class DownloadStats {

        public double speed;

        /**
         * Set when the stats object is created, so timing starts at construction.
         */
        public long startTime = System.currentTimeMillis();

        public long downloadTime;

        public long connectTime;

        public boolean success;

        public long size;

        public String error_msg;

        public String error_code;

        public long totalTime;

        public URL url;

        public String biz;

        public boolean fromCache;

        public DownloadStats() {
            super();
        }

    }

    public static void reportEvent(String command, String detail) {
        try {
            if (DownloadConfig.monitor != null) {
                // Events go out only when the monitor is also a StatsListener, and any failure
                // while tracking is swallowed, unlike in reportStat.
                if (DownloadConfig.monitor instanceof StatsListener) {
                    DownloadConfig.monitor.trackEvent("download-sdk", command, detail);
                }
            }
        } catch (Throwable e) {
        }
    }

    public static void reportStat(String command, String url, String errorCode, String errorMsg) {
        if (DownloadConfig.monitor != null) {
            DownloadConfig.monitor.trackStat("download-sdk", command, url, errorCode, errorMsg);
        }
    }
}
