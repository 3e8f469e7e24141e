/*
 * Answers login questions by reading the session held by the network library's remote-login
 * support. Each getter looks up the login context afresh through getMtop, so results follow the
 * current session. A missing login or context gives null for the user id and an empty string for
 * the session id and nick, and the avatar is read separately from the login library.
 */
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.taobao.login4android.api.Login;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import mtopsdk.mtop.intf.Mtop;

public class UserInfoExtensionImpl implements IUserInfoExtension {

    @Override
    public boolean isLogin() {
        // The session check runs against the same instance that getMtop selects for every other
        // getter.
        return RemoteLogin.isSessionValid(getMtop(), null);
    }

    @Override
    public String getUserId() {
        String userId;
        IRemoteLogin remoteBusiness = RemoteLogin.getLogin(getMtop());
        if (remoteBusiness != null && remoteBusiness.getLoginContext() != null) {
            //您需要的信息在LoginContext里
            userId = remoteBusiness.getLoginContext().userId;
        } else {
            userId = null;
        }
        return userId;
    }

    @Override
    public String getSid() {
        String sid;
        IRemoteLogin remoteBusiness = RemoteLogin.getLogin(getMtop());
        if (remoteBusiness != null && remoteBusiness.getLoginContext() != null) {
            //您需要的信息在LoginContext里
            sid = remoteBusiness.getLoginContext().sid;
        } else {
            sid = "";
        }
        return sid;
    }


    @Override
    public String getNick() {
        String nick;
        IRemoteLogin remoteBusiness = RemoteLogin.getLogin(getMtop());
        if (remoteBusiness != null && remoteBusiness.getLoginContext() != null) {
            //您需要的信息在LoginContext里
            nick = remoteBusiness.getLoginContext().nickname;
        } else {
            nick = "";
        }
        return nick;
    }

    @Override
    public String getUserAvatar() {
        String avatar;
        try {
            // Any throwable while reading the avatar link is swallowed and yields null.
            avatar = Login.getHeadPicLink();
        } catch (Throwable e) {
            avatar = null;
        }
        return avatar;
    }

    private Mtop getMtop() {
        // Picks the INNER instance when the environment reports the fixed app group name checked
        // here and the OPEN instance otherwise; both are bound to the application context.
        return "AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup()) ? Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext())
            : Mtop.instance("OPEN", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
