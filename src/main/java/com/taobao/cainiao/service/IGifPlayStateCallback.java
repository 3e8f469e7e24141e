package com.taobao.cainiao.service;

/**
 * Told when a gif that is played once has come to its end.
 */
public interface IGifPlayStateCallback {
    void onGifPlayEnd();
}
