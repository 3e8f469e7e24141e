// Stand-in for the maker's downloader SDK: the interface holding its download error codes (no caller reads one).
package com.taobao.downloader.util;

public interface DownloadErrorCode {
}
