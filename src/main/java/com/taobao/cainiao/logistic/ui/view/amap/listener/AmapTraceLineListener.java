/*
 * Single-method callback interface that implementers use to react when movement playback finishes.
 */
package com.taobao.cainiao.logistic.ui.view.amap.listener;

public interface AmapTraceLineListener {
    /**
     * 结束移动 轨迹回放
     */
    void finishMove();
}
