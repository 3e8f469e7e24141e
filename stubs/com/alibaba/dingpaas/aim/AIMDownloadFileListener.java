// Stand-in for the maker's IM engine (dingpaas): the steps of one download.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMDownloadFileListener {
    void onCreate(String taskId);

    void onStart();

    void onProgress(long current, long total);

    void onSuccess(String path);

    void onFailure(DPSError error);
}
