package com.taobao.milavan.service;

/**
 * Told when a gif that is played once has come to its end; the logistic SDK's callback under the
 * app's service package.
 */
public interface IGifPlayStateCallback extends com.taobao.cainiao.service.IGifPlayStateCallback {
}
