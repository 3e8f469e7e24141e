/*
 * Passes ACDS login requests and user id lookups straight to the Login library and adds no state
 * or checks of its own.
 */
package com.milavan.wireless.acds.adapter;

import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.login4android.Login;

/**
 * ACDS登录适配器
 */
public class LoginAdapterImpl implements LoginAdapter {
    /**
     * 登录Login
     *
     * @param isAutoLogin
     */
    @Override
    public void login(boolean isAutoLogin) {
        Login.login(isAutoLogin);
    }

    /**
     * 获取用户ID
     *
     * @return userId
     */
    @Override
    public String getUserId() {
        return Login.getUserId();
    }
}
