// Stand-in for the account SDK (com.taobao.login4android): the answer of a request for a login
// token of the current session.
package com.taobao.login4android.login;

public interface InternalTokenCallback {
    void onSucess(String token);

    void onFail(String code, String message);
}
