package com.milavan.wireless.cnprefetch.task.mtop;

import android.os.Message;

import com.milavan.wireless.cnprefetch.task.mtop.prefetch.IPrefetchCallback;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * A business request waiting for its prefetch to come back: the request, its callback, the timeout
 * message and the prefetch's business key.
 */
public class CNMtopBizHolder {
    public MtopRequest request;
    public IPrefetchCallback callback;
    public Message holderMsg;
    public String bizKey;
}
