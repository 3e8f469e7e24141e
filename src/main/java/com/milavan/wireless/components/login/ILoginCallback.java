/*
 * Callback for a login attempt: one method gets the LoginRegister on success, the other on
 * failure.
 */
package com.milavan.wireless.components.login;

public interface ILoginCallback {

    /**
     * 登陆成功后，需要回调的处理结果
     */
    void onLoginOK(LoginRegister loginRegister);

    /**
     * 登录异常或者失败的回调处理结果
     */
    void onLoginFailed(LoginRegister loginRegister);
}
