package com.milavan.wireless.components.login;

import unnamed.LoginListener;
import unnamed.LoginManager;

/**
 * A page's login listener; the page overrides what it needs.
 */
public abstract class LoginOkListener implements LoginListener {

    public void onLoginOK(LoginStateManager loginStateManager) {
    }

    public void onLoginFailed(LoginStateManager loginStateManager) {
    }

    @Override
    public final void onLoginOK(LoginManager loginManager) {
        onLoginOK(LoginStateManager.getInstance());
    }

    @Override
    public final void onLoginFailed(LoginManager loginManager) {
        onLoginFailed(LoginStateManager.getInstance());
    }
}
