/*
 * Base listener plus a startDownload hook that is called when a new download starts; it is empty
 * by default.
 */
package com.milavan.wireless.components.nativelib.listener;

public class DownloadSoLoaderListener extends BaseSoLoadListener {
    /**
     * 需要重新下载So，这个是重新下载So路径的方法
     */
    public void startDownload() {
        //请在最外层实现该方法，需要重新下载So，这个是重新下载So路径的方法

    }
}
