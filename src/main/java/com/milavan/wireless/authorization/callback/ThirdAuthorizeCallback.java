package com.milavan.wireless.authorization.callback;

import java.util.Map;

/**
 * Result of binding or unbinding a third platform account.
 */
public interface ThirdAuthorizeCallback {
    void onSuccess(Map map);

    void onFail(String errorCode, String errorMessage);
}
