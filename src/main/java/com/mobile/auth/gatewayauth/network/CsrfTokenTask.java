/*
 * Fetches a CSRF token on a pool thread and reports it through the TokenCallback. It times the
 * request in a UStruct, sends the built request through ApiClient.requestCsrfToken, and parses the
 * reply into CSRFTokenRB. The timing record is queued for upload through the executor's uploadInfo
 * before the callback runs. On success the callback gets the module's csrf value; otherwise it
 * gets onFailure.
 */
package com.mobile.auth.gatewayauth.network;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenCallback;
import com.mobile.auth.gatewayauth.model.CSRFTokenRB;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.model.VaildRequest;
import com.mobile.auth.gatewayauth.utils.RequestUtils;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

import java.io.IOException;

/**
 * csrf信息获取
 */

final class CsrfTokenTask implements Runnable{

    final AuthTaskExecutor p;
    final String productId;
    final TokenCallback callback;

    CsrfTokenTask(AuthTaskExecutor p,String productId,TokenCallback callback) {
        this.p = p;
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public final void run(){
        // Only IOException is caught here. When one is thrown, onFailure is called.
        try {

            String requestId = RequestUtils.generateId();

            UStruct uStruct = new UStruct();
            uStruct.setAction("alibaba.aliqin.pns.csrf.token");
            // The start time is recorded before the request is built, so the measured span also
            // covers building the request.
            uStruct.setStartTime(TimeUtils.getTimestamp());

            String request = RequestUtils.buildRequest(this.p.context,requestId,new VaildRequest());
            String csrfResponse = ApiClient.requestCsrfToken(request);

            uStruct.setEndTime(TimeUtils.getTimestamp());
            uStruct.setWholeMS(
                    String.valueOf(
                            System.currentTimeMillis() - TimeUtils.getElapsedMs(uStruct.getStartTime())
                    )
            );

            CSRFTokenRB csrfTokenRB = JSON.parseObject(csrfResponse, CSRFTokenRB.class);


            // A null parse result, a missing response wrapper or a missing result all fall through
            // to the failure path.
            if (
                    csrfTokenRB != null &&
                    csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response() != null &&
                    csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult() != null
            ){
                // Success requires a non-null module and the code "OK". The early return means
                // onSuccess and onFailure are never both called for one run.
                if (csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getModule() != null && "OK".equals(csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getCode())){
                    uStruct.setSuccess(true);
                    this.p.uploadInfo(uStruct,"",this.productId);
                    callback.onSuccess(csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getModule().getCsrf());
                    return;
                }
            }



            // The raw response text is stored as the failure detail before the upload is queued.
            uStruct.setFailRet(csrfResponse);
            uStruct.setSuccess(false);
            this.p.uploadInfo(uStruct,"",this.productId);
            callback.onFailure();


        } catch (IOException e) {
            e.printStackTrace();
            // A runtime exception, for example from parsing or from the callback itself, reaches
            // neither onSuccess nor onFailure.
            callback.onFailure();
        }
    }
}
