package com.taobao.downloader.adpater;

/**
 * The log the app hands the downloader (DownloadGlobals keeps it).
 */
public interface Logger {
}
