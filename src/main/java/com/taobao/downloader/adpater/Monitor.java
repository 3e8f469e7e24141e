package com.taobao.downloader.adpater;

import com.taobao.downloader.util.DownloadStat;

/**
 * Where the downloader reports its counters, errors and per-download statistics.
 */
public interface Monitor {
    void report(String module, String modulePoint, String point);

    void reportError(String module, String modulePoint, String point, String code, String msg);

    void reportStat(DownloadStat stat);
}
