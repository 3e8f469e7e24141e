// Stand-in for the IM SDK's callback (com.alibaba.mobileim): told the progress and outcome of a
// send, load or fetch.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
