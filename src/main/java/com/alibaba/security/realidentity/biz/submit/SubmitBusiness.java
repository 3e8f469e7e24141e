/*
 * Runs the submit step of the business flow. startSubmit takes the submit bucket and the
 * biometrics params from the BizContext, builds an HTTP request from the bucket and sends it
 * through the inherited httpClient with a SubmitCallback. The bucket field is shared with
 * SubmitCallback, which stores the response on it. getBizToken and getBizCode read that field and
 * return an empty string until startSubmit has set it. The onPrepare, onFinish and onDestroy hooks
 * do nothing here.
 */
package com.alibaba.security.realidentity.biz.submit;

import android.content.Context;

import com.alibaba.security.common.http.model.HttpRequest;
import com.alibaba.security.realidentity.biz.base.BaseBusiness;
import com.alibaba.security.realidentity.biz.base.chain.BusinessType;
import com.alibaba.security.realidentity.biz.biometrics.BiometricsBucketParams;
import com.alibaba.security.realidentity.biz.bucket.BucketParams;
import com.alibaba.security.realidentity.biz.BizContext;
import com.alibaba.security.realidentity.biz.config.RPBizConfig;
import com.alibaba.security.realidentity.ui.callback.UiCallback;

import unnamed.TextUtil;

/**
 * 提交认证结果业务
 *
 */
public final class SubmitBusiness extends BaseBusiness {
    /**
     * Null until the first startSubmit; afterwards it holds the bucket whose response
     * SubmitCallback fills in.
     */
    SubmitBucket bucket;

    public SubmitBusiness(Context context, RPBizConfig config, UiCallback uiCallback) {
        super(context, config, uiCallback);
    }

    @Override
    public BusinessType getBusinessType() {
        return BusinessType.SUBMIT;
    }

    @Override
    public String getBizToken() {
        return bucket == null ? "" : TextUtil.toText(bucket.bizToken);
    }

    @Override
    public String getBizCode() {
        return bucket == null ? "" : TextUtil.toText(bucket.bizCode);
    }

    /**
     * 准备并发起提交请求
     *
     * @param context 业务上下文，提供生物识别参数和提交数据
     * @param callback 结果回调，可为空
     */
    @Override
    public void startSubmit(BizContext context, BusinessCallback callback) {
        final BiometricsBucketParams params = context.biometricsParams;
        beforeRequest();
        // The field must be assigned before the request goes out, because SubmitCallback reads
        // submitBusiness.bucket when the reply or error arrives.
        bucket = context.submitBucket;
        final SubmitBucket submitBucket = bucket;
        requestSubmit(submitBucket.buildRequest(), params, callback);
    }

    /**
     * 调接口提交结果
     *
     * @param request 提交请求
     * @param params 生物识别参数
     * @param callback 结果回调，可为空
     */
    private void requestSubmit(HttpRequest request, BiometricsBucketParams params, BusinessCallback callback) {
        // The request is sent asynchronously, so this returns at once. The outcome reaches the
        // caller's callback later through SubmitCallback, which keeps this business and the retry
        // flag from params.
        httpClient.asyncRequest(request, new SubmitCallback(this, callback, params));
    }

    @Override
    public void onPrepare(BizContext context, BucketParams params) {

    }

    @Override
    public void onFinish(BizContext context, BucketParams params) {

    }

    @Override
    public String getBizType() {
        return "identity";
    }

    @Override
    public String getBeginApiName() {
        return "submitResultApiBegin";
    }

    @Override
    public String getEndApiName() {
        return "submitResultApiEnd";
    }

    @Override
    public String getExtraName() {
        return "";
    }

    @Override
    public void onDestroy() {

    }
}
