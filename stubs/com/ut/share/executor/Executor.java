// Stand-in for the share SDK (com.ut.share): a share channel that runs in the page's activity;
// share() hands it the data and runs its doShare.
package com.ut.share.executor;

import android.app.Activity;

import com.ut.share.SharePlatform;
import com.ut.share.data.ShareData;

public abstract class Executor extends BaseExecutor {
    protected Activity mContext;
    protected SharePlatform mSpt;
    protected ShareData mShareData;

    public Executor(Activity activity, SharePlatform spt) {
        this.mContext = activity;
        this.mSpt = spt;
    }

    /** Shares the data through this channel; true when the channel took it. */
    public boolean share(ShareData shareData) {
        this.mShareData = shareData;
        return doShare();
    }

    protected abstract boolean doShare();

    /** Whether the channel shares at once, without another app's screen. */
    public abstract boolean isDirectly();
}
