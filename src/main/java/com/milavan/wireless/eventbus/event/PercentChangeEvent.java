/*
 * Holds one public int percent that starts at 0 and is set directly.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 等待签收更新时
 * 上面的等待时间更新
 */
public class PercentChangeEvent {
    public int percent = 0;
}
