/*
 * Relays the cache split callback from the mtop layer to the business listener held by the base
 * class. The call goes through only when the request has not been canceled and that listener also
 * implements CacheResponseSplitListener. In every other case the method logs the reason and
 * returns null.
 */
package com.taobao.tao.remotebusiness.listener;

import com.pnf.dex2jar2;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.cache.SplitedCacheItem;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopResponse;

class MtopCacheSplitListenerImpl extends MtopBaseListener implements CacheResponseSplitListener {
    private static final String TAG = "mtop.rb-CacheSplitListener";

    public MtopCacheSplitListenerImpl(RemoteBusiness remoteBusiness, MtopListener listener) {
        super(remoteBusiness, listener);
    }

    @Override
    public List<SplitedCacheItem> onSplit(MtopResponse mtopResponse) {
        List<SplitedCacheItem> list = null;
        dex2jar2.setFlag(dex2jar2.isEnabled() ? 1 : 0);
        TBSdkLog.i(TAG, "Mtop onSplit event received.");
        // Cancellation is checked first, so even a capable listener is not consulted once its
        // request is canceled.
        if (this.remoteBusiness.isTaskCanceled()) {
            TBSdkLog.d(TAG, "The request of RemoteBusiness is canceled.");
        } else if (this.listener == null) {
            TBSdkLog.d(TAG, "The listener of RemoteBusiness is null.");
        } else if (this.listener instanceof CacheResponseSplitListener) {
            TBSdkLog.d(TAG, "doing bussiness onSplit method.");
            try {
                list = ((CacheResponseSplitListener) this.listener).onSplit(mtopResponse);
            } catch (Throwable th) {
                // Any Throwable from the listener is logged and swallowed, so the caller gets null
                // instead of an exception.
                TBSdkLog.e(TAG, "listener onSplit callback error.", th);
            }
        } else {
            TBSdkLog.d(TAG, "The CacheResponseSplitListener is null.");
        }
        return list;
    }
}
