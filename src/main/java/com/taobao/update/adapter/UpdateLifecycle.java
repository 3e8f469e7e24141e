package com.taobao.update.adapter;

/**
 * 升级生命周期回调
 */
public interface UpdateLifecycle {
    /**
     * 开始升级
     */
    void onStart();

    /**
     * 升级结束
     */
    void onFinish(String msg,boolean isSuccess);

    /**
     * 升级中断
     */
    void onStop();
}
