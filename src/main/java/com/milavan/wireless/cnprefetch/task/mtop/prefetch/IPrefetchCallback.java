package com.milavan.wireless.cnprefetch.task.mtop.prefetch;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Told how a business request ends: answered with the prefetched response, or sent back to be
 * requested the usual way.
 */
public interface IPrefetchCallback {
    void onPrefetch(MtopResponse response, String bizKey);

    void onDowngrade(MtopRequest request, DowngradeMsg msg);
}
