// Stand-in for the 7z extractor's callback (com.hzy.lib7z): told the start, the number of entries,
// each entry as it is written, and the end (success or an error code and message).
package com.hzy.lib7z;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
