package com.taobao.android.dispatchqueue;

/**
 * 队列接口，用于提交异步任务
 */
public interface Queue {
    /**
     *  异步执行
     */
    Queue async(Runnable task);
}
