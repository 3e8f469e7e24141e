// Stand-in for the SLS log producer SDK's send callback: told how a packet's send ended.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
