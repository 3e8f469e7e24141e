package com.milavan.wireless.authorization.callback;

import java.util.Map;

/**
 * Result of authorizing several scenes: each scene's outcome.
 */
public interface CNAuthorizeComplexCallback {
    void onSuccess(Map<String, Boolean> resultMap);

    void onFail(int errorCode, String errorMessage);
}
