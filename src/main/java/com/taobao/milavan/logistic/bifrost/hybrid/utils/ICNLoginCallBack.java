package com.taobao.milavan.logistic.bifrost.hybrid.utils;

/**
 * 登录回调
 */

public interface ICNLoginCallBack {
    // 登录成功回调
    void onSuccess();

    // 登录失败
    void onFailed();

    // 用户主动取消登录
    void onCancel();

    // 退出登录
    void onLogout();

    // 正在登录中
    void isInLogin();
}
