// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): the base of the SDK's
// internal listeners that stand between a call and its business listener.
package com.taobao.tao.remotebusiness.listener;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.common.MtopListener;

public abstract class MtopBaseListener implements MtopListener {

    protected RemoteBusiness remoteBusiness;
    protected MtopListener listener;

    protected MtopBaseListener(RemoteBusiness remoteBusiness, MtopListener listener) {
        this.remoteBusiness = remoteBusiness;
        this.listener = listener;
    }
}
