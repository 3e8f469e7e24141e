package com.taobao.downloader.download.impl;

import com.taobao.downloader.download.HUCDownloader;

/**
 * The downloader of download strategy 1. The platform's download service is not on this host,
 * so the transfer goes through HUCDownloader as well.
 */
public class DMDownloader extends HUCDownloader {
}
