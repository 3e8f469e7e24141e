package com.taobao.android.minicamera;

/**
 * @desc 消息事件通道
 */

public interface ICameraCallback {
    //扫码成功
    public void onScanSuccess(Object msg);

    //扫码错误
    public void onError(Object msg);

    //触发结束，可以关闭页面
    public void onStop(Object msg);
}
