/*
 * Receives the outcome of a CNAccountManager login or refresh; onFail gives no reason, while
 * onSuccess gets the already saved token.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account;

public interface CNOnloginCallback {
    void onFail();
    void onSuccess(CNAccountManager.TokenResponse.TokenModel token);
}
