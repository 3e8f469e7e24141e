package com.taobao.rxm.produce;

/**
 * Watches the producers that work on a request.
 */
public interface ProducerListener {
}
