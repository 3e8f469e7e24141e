package com.milavan.wireless.components.login;

import unnamed.LoginManager;

/**
 * Keeps the pages' login listeners: each is told once, on the next login's success or failure,
 * through the LoginManager that the login broadcast receiver notifies.
 */
public class LoginStateManager {
    private static final LoginStateManager INSTANCE = new LoginStateManager();

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public void addLoginListener(LoginOkListener listener) {
        LoginManager.getInstance().addLoginListener(listener);
    }

    // The pages register under these names too; each is addLoginListener.
    public void addListener(LoginOkListener listener) {
        addLoginListener(listener);
    }

    public void registerLoginListener(LoginOkListener listener) {
        addLoginListener(listener);
    }

    public void addLoginOkListener(LoginOkListener listener) {
        addLoginListener(listener);
    }
}
