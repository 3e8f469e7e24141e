package com.taobao.weapp;

import android.view.View;

/**
 * Hears a WeApp page's engine through its life: created, protocol parsed, soft and hardware
 * rendered, an asynchronous render done (with its view), an error, destroyed.
 */
public interface WeAppStateListener {

    void onCreate(WeAppEngine engine);

    void onProtocolParseStart(WeAppEngine engine);

    void onProtocolParseFinish(WeAppEngine engine);

    void onSoftRenderStart(WeAppEngine engine);

    void onSoftRenderFinish(WeAppEngine engine);

    void onHardwareRenderStart(WeAppEngine engine);

    void onHardwareRenderFinish(WeAppEngine engine);

    void onAsyncRenderFinish(WeAppEngine engine, View view);

    void onException(WeAppEngine engine, WeAppStateEnum state, String message, boolean flag);

    void onDestroy(WeAppEngine engine);
}
