package com.milavan.wireless.jsbridge.thread;

/**
 * 执行代码所用的线程类型
 *
 */
public enum ExecuteThreadType {
    /**
     * 主线程
     */
    MAIN_THREAD,
    /**
     * 其他线程
     */
    OTHER
}
