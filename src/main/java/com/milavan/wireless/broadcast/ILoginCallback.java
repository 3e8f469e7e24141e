/*
 * Receives a login outcome from LoginRegister, which passes itself in.
 */
package com.milavan.wireless.broadcast;

public interface ILoginCallback {
    void onLoginOK(LoginRegister loginRegister);

    void onLoginFailed(LoginRegister loginRegister);
}
