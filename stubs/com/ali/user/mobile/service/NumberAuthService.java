// Stand-in for the account SDK's one-tap number authentication service (com.ali.user).
package com.ali.user.mobile.service;

import com.ali.user.mobile.model.NumAuthTokenCallback;

public interface NumberAuthService {
    void preFecth();

    void getLoginToken(String scene, NumAuthTokenCallback callback);
}
