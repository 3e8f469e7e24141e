package com.milavan.minisdk.account;

/**
 * Gets the result of login or refreshToken, possibly on a worker thread.
 */
public interface OnLoginCallback {
    void onFail();

    void onSuccess(AccountManager.TokenResponse.TokenModel token);
}
