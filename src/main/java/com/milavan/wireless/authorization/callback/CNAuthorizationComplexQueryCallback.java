package com.milavan.wireless.authorization.callback;

import com.milavan.wireless.authorization.AuthorizationResult;

import java.util.Map;

public interface CNAuthorizationComplexQueryCallback {
    void onResult(Map<String, AuthorizationResult> results);
}
