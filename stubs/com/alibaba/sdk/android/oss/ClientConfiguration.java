// Stand-in for the object storage SDK (com.alibaba.sdk.android.oss): the client's timeouts,
// concurrency and retries as the app sets them (a..() are the same setters under the names part of
// the app uses).
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    private int connectionTimeout = 60 * 1000;
    private int socketTimeout = 60 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void aY(int socketTimeout) {
        setSocketTimeout(socketTimeout);
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void aX(int maxConcurrentRequest) {
        setMaxConcurrentRequest(maxConcurrentRequest);
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void aZ(int maxErrorRetry) {
        setMaxErrorRetry(maxErrorRetry);
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }
}
