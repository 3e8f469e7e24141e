/*
 * Callback contract that hands a single ad data object to a listener.
 */
package com.milavan.wireless.pickup.listener;

import com.milavan.wireless.pickup.mvvm.bean.XiniaoAdPidData;

/**
 * @apiNote 广告数据加载完毕通知
 */
public interface OnAdDataComplete {
    /**
     * Returns nothing, so the listener cannot report back to the caller.
     */
    void onComplete(XiniaoAdPidData xiniaoAdPidData);
}
