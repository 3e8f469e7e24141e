/*
 * Answers login, user-id and key-value storage queries by delegating to RuntimeUtils and
 * SharedPreUtils. When a screen resumes without a logged-in user, notLoginWhenResume starts a
 * login.
 */
package com.taobao.cainiao.service.impl;

import android.content.Context;

import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.cainiao.service.RuntimeService;

public class RuntimeServiceImpl implements RuntimeService {

    @Override
    public boolean isLogin() {
        return RuntimeUtils.isLogin();
    }

    @Override
    public String getUserId() {
        return RuntimeUtils.getInstance().getUserId();
    }

    @Override
    public void notLoginWhenResume(Context context) {
        popIntranetIsLogin();
    }

    @Override
    public String getStringStorage(String key) {
        return SharedPreUtils.getInstance().getStringStorage(key);
    }

    @Override
    public void saveStorage(String key, String value) {
        SharedPreUtils.getInstance().saveStorage(key, value);
    }

    /**
     * Registers the login callback first and then starts login, so the callback is in place before
     * login can finish. Any exception is caught and dropped, so the caller never sees it.
     */
    private void popIntranetIsLogin() {
        try {
            LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
                @Override
                public void onLoginOK(LoginRegister loginRegister) {
                    super.onLoginOK(loginRegister);
                }

                @Override
                public void onLoginFailed(LoginRegister loginRegister) {
                    super.onLoginFailed(loginRegister);
                }
            });

            RuntimeUtils.login();

        } catch (Exception e) {
        }
    }
}
