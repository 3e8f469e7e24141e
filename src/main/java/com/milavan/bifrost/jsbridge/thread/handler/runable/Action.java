package com.milavan.bifrost.jsbridge.thread.handler.runable;

/**
 * A piece of work for a bridge's JS thread.
 */
public interface Action {

    void call();
}
