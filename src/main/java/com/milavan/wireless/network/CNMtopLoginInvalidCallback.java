package com.milavan.wireless.network;

/**
 * Told when a call on the app's own gateway instance comes back with an expired session.
 */
public interface CNMtopLoginInvalidCallback {

    /**
     * @param memberInit the login SDK had been set up (CNMtopBusinessUtils.loginSdkReady)
     * @param mtopInit the app's gateway instance had been set up
     */
    void onLoginInvalid(boolean memberInit, boolean mtopInit);
}
