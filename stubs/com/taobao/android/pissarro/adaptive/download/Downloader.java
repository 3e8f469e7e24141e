/* Stand-in for the Pissarro download adapter the app supplies: fetches a file and names where it
 * is kept. */
package com.taobao.android.pissarro.adaptive.download;

import java.io.File;

public interface Downloader {
    void download(Options options, DownloadListener listener);

    File getCacheFile(Options options);
}
