/*
 * No-op ILoginCallback; extend it and override only the outcome you need.
 */
package com.milavan.wireless.broadcast;

public class LoginCallbackAdapter implements ILoginCallback {
    @Override
    public void onLoginOK(LoginRegister loginRegister) {
    }

    @Override
    public void onLoginFailed(LoginRegister loginRegister) {
    }
}
