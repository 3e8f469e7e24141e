package com.taobao.android.dispatchqueue;

/**
 * 用于异步任务的分组
 */
public interface Group {
}
