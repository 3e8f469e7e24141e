package com.taobao.weapp;

/**
 * Hears all of a WeApp page's life (stand-in for the engine's type): the states of
 * {@link WeAppStateListener} and the request of the page's protocol.
 */
public interface WeAppAllStateListener extends WeAppStateListener {

    void onProtocolRequestStart(WeAppEngine engine);

    void onProtocolRequestFinish(WeAppEngine engine);
}
