// Stand-in for the share SDK (com.ut.share): the share channels of the platforms' apps. None of
// those apps' SDKs is here, so no channel is found.
package com.ut.share.executor;

import com.ut.share.SharePlatform;

public class ExecutorFactory {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();

    public static ExecutorFactory getInstance() {
        return INSTANCE;
    }

    public BaseExecutor findExecutor(SharePlatform platform) {
        return null;
    }
}
