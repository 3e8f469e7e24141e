// Stand-in for the account SDK's number authentication token callback (com.ali.user).
package com.ali.user.mobile.model;

public interface NumAuthTokenCallback {
    void onGetAuthTokenSuccess(String token);

    void onGetAuthTokenFail(int errCode, String msg);
}
