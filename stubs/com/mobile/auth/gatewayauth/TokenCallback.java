// Stand-in for the maker's number-auth SDK (com.mobile.auth.gatewayauth): how a
// token request answers: the token, or a failure.
package com.mobile.auth.gatewayauth;

public interface TokenCallback {
    void onSuccess(String token);

    void onFailure();
}
