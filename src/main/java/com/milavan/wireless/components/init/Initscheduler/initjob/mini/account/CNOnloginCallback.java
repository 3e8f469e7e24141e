/*
 * Receives a login outcome: onFail, or onSuccess carrying the token model.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.account;

public interface CNOnloginCallback {
    void onFail();

    void onSuccess(CNAccountManager.TokenResponse.TokenModel tokenModel);
}
