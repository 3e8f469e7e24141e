package com.taobao.application.common.impl;

/**
 * A group of listeners that stands as one listener: members are added and removed by the monitor.
 */
public interface IListenerGroup {
    void addListener(Object listener);

    void removeListener(Object listener);
}
