package com.taobao.downloader.download;

/**
 * The downloader a task gets by default: HttpURLConnection through HUCDownloader.
 */
public class DefaultDownloader extends HUCDownloader {
}
