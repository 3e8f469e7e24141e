package com.milavan.wireless.authorization.callback;

import java.util.Map;

public interface CNAuthorizeCallback {
    void onSuccess(Map<String, String> map);

    void onFail(int errorCode, String errorMessage);
}
