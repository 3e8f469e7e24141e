/*
 * Exposes the downloader's DownloadErrorCode constants under the update package.
 */
package com.taobao.update.utils;

import com.taobao.downloader.util.DownloadErrorCode;

public interface ErrorCode  extends DownloadErrorCode{
}
