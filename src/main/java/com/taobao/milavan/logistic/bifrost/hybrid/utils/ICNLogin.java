package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 登录页跳转及回调的对外接口
 */

public interface ICNLogin {

    /**
     * 初始化
     * @param application
     */
    void init(Application application);

    /**
     * 登录
     * @param callBack 登录成功失败取消的回调
     */
    void login(ICNLoginCallBack callBack);

    /**
     * 强制登录
     * @param callBack 登录成功失败取消的回调
     */
    void forceLogin(ICNLoginCallBack callBack);

    /**
     * 自动登录
     * @param callBack 登录成功失败取消的回调
     */
    void autoLogin(ICNLoginCallBack callBack);

    /**
     * 强制自动登录
     * @param callBack 登录成功失败取消的回调
     */
    void forceAutoLogin(ICNLoginCallBack callBack);

    /**
     * 退出登录
     */
    void logout();

    /**
     * 退出登录
     * @param callBack 成功失败的回调
     */
    void logout(ICNLoginCallBack callBack);

    /**
     * 先退出登录态再登录
     *
     * @param callBack
     */
    void logoutThenLogin(final ICNLoginCallBack callBack, Context context);

    /**
     * 注册通用回调
     * @param callBack
     */
    ICNLogin registerGlobalCallback(
        ICNLoginCallBack callBack);

    /**
     * 注册登录广播接收器
     * @param context 必须是activity
     * @param receiver
     */
    ICNLogin registerLoginReceiver(Activity context, BroadcastReceiver receiver);

    /**
     * 注销通用回调
     */
    ICNLogin unregisterGlobalCallback();

    /**
     * 注销登录广播接收器
     * @param context
     * @param receiver
     */
    ICNLogin unregisterLoginReceiver(Activity context, BroadcastReceiver receiver);

    void removeCallback(ICNLoginCallBack callBack);

    void isInLogin();

}
