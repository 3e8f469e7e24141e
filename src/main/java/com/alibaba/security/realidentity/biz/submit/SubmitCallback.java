/*
 * Receives the outcome of a submit request and passes it on to the business callback. A response
 * is stored on the business's bucket and reported as success or failure depending on isSuccessful.
 * An exception goes to onError and leaves the bucket unchanged. Each report passes !params.retry
 * as its last argument, so a retried attempt passes false.
 */
package com.alibaba.security.realidentity.biz.submit;

import com.alibaba.security.common.http.interfaces.OnHttpCallBack;
import com.alibaba.security.common.http.model.HttpRequest;
import com.alibaba.security.common.http.model.HttpResponse;
import com.alibaba.security.realidentity.biz.base.BaseBusiness;
import com.alibaba.security.realidentity.biz.biometrics.BiometricsBucketParams;

/**
 * 提交结果接口回调
 *
 */
final class SubmitCallback implements OnHttpCallBack {
    final SubmitBusiness submitBusiness;
    final BaseBusiness.BusinessCallback callback;
    final BiometricsBucketParams params;

    SubmitCallback(SubmitBusiness submitBusiness, BaseBusiness.BusinessCallback callback,
                          BiometricsBucketParams params) {
        this.submitBusiness = submitBusiness;
        this.callback = callback;
        this.params = params;
    }

    /**
     * Stores the response even when the callback is null or the request failed, so the bucket
     * always keeps the latest reply.
     */
    private void handleResponse(SubmitHttpResponse httpResponse) {
        submitBusiness.bucket.setResponse(httpResponse);
        if (callback != null) {
            // A null response is reported as a failure rather than a success.
            if (httpResponse != null && httpResponse.isSuccessful()) {
                callback.onSuccess(submitBusiness.bucket, !params.retry);
            } else {
                callback.onFailure(submitBusiness.bucket, !params.retry);
            }
        }
    }

    @Override
    public void onSuccess(HttpRequest request, HttpResponse response) {
        handleResponse((SubmitHttpResponse) response);
    }

    @Override
    public void onFail(HttpRequest request, Exception exception) {
        if (callback != null) {
            callback.onError(submitBusiness.bucket, exception, !params.retry);
        }
    }
}
