/* Stand-in for the Pissarro download adapter's listener: a finished file or an error, per URL. */
package com.taobao.android.pissarro.adaptive.download;

public interface DownloadListener {
    void onDownloadError(String url, String errorMsg);

    void onDownloadFinish(String url, String filePath);
}
