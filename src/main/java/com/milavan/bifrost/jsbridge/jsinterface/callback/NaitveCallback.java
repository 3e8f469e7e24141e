package com.milavan.bifrost.jsbridge.jsinterface.callback;

/**
 * Receives the JSON answer of a JS method that native code called.
 */
public interface NaitveCallback {
    void invoke(String data);
}
