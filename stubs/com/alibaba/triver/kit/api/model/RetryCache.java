/* Stand-in for the mini-app kit's retry count of an app that failed to load, kept on the app. */
package com.alibaba.triver.kit.api.model;

public class RetryCache {
    public int retryTime;
}
