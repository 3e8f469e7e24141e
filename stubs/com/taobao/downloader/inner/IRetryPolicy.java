// Stand-in for the maker's downloader SDK: retry count and timeouts (ms) of a download.
package com.taobao.downloader.inner;

public interface IRetryPolicy {
    int getRetryCount();

    int getConnectTimeout();

    int getReadTimeout();
}
