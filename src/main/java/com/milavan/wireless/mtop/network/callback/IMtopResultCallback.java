package com.milavan.wireless.mtop.network.callback;

import com.milavan.wireless.mtop.network.base.BaseMtopResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.intf.MtopBuilder;

/**
 * The listener of a request sent with MtopApiManager.sendRequest or MtopRequestHelper.sendWithCallback.
 * Callers write a class that extends this one directly with both types given: the request is started
 * with ResponseWrapper, its second type argument, as the class the answer is parsed into.
 */
public abstract class IMtopResultCallback<Result, ResponseWrapper extends BaseMtopResponse<Result>> implements IRemoteBaseListener {

    /**
     * Called with the request's builder before it starts, to set more on it; sets nothing by default.
     */
    public void extendAllocation(MtopBuilder mtopBuilder) {
    }
}
