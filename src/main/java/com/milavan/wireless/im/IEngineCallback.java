package com.milavan.wireless.im;

/**
 * Told how the IM engine's set-up goes: onInfo with a module's code as each one starts, onError
 * with a code and message when one fails.
 */
public interface IEngineCallback {
    void onInfo(int code);

    void onError(int code, String errorMsg);
}
