// Stand-in for the maker's log SDK (TLog): told how a log file upload ended.
package com.taobao.tao.log.upload;

public interface FileUploadListener {
    void onSucessed(String fileId, String url);

    void onError(String fileId, String errorCode, String errorMsg);
}
