// Stand-in for the IM SDK (com.alibaba.mobileim): logs an IM core in and out. The IM server is
// this machine: a login with an account and a password or token succeeds.
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

public class IYWLoginService {
    private final YWIMCore core;

    IYWLoginService(YWIMCore core) {
        this.core = core;
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        if (param == null || TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
            core.setLoginState(YWLoginState.fail);
            if (callback != null) {
                callback.onError(-1, "no account or password");
            }
            return;
        }
        core.setLoginState(YWLoginState.success);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(IWxCallback callback) {
        core.setLoginState(YWLoginState.idle);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
