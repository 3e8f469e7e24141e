package com.taobao.cainiao.logistic.util.download;

/**
 * Told when a file download (and its unzip, for a zip) has finished or failed: the app's download
 * listener under the logistic pages' package.
 */
public interface FileDownloadListener extends com.taobao.milavan.logistic.util.download.FileDownloadListener {
}
