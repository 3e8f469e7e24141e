/* Stand-in for the Paladin game engine's render-thread proxy type: the GL thread's loop steps, its life and the messages queued to it. */
package com.alipay.mobile.paladin.core.main.thread;

public interface IGLThreadProxy {

    void onThreadStart();

    void handleMessageLoop();

    boolean handleEGLStateChange();

    void handleSwapBuffer(boolean appFinished);

    void handleDisposeRuntime();

    void queueMessage(Runnable runnable);

    void onResume();

    void onPause();

    void onDestroy();

    Thread currentGLLockState();
}
