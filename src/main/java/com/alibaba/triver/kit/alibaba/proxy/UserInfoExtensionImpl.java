/*
 * Answers the kit's user-info queries from the login state tied to an Mtop instance, which getMtop
 * picks on each call from the app group reported by IEnvProxy. The getters fetch that login handle
 * anew each time and read one field from it, storing nothing between calls. When the login data is
 * absent, the user id comes back as null but sid and nick come back as empty strings.
 */
package com.alibaba.triver.kit.alibaba.proxy;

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
        return RemoteLogin.a(getMtop(), (String) null);
    }

    @Override
    public String getUserId() {
        IRemoteLogin remoteLogin = RemoteLogin.a(getMtop());
        if (remoteLogin != null && remoteLogin.a() != null) {
            return remoteLogin.a().userId;
        }
        return null;
    }

    @Override
    public String getSid() {
        IRemoteLogin remoteLogin = RemoteLogin.a(getMtop());
        if (remoteLogin != null && remoteLogin.a() != null) {
            return remoteLogin.a().sid;
        }
        return "";
    }

    @Override
    public String getNick() {
        IRemoteLogin remoteLogin = RemoteLogin.a(getMtop());
        if (remoteLogin != null && remoteLogin.a() != null) {
            return remoteLogin.a().nickname;
        }
        return "";
    }

    @Override
    public String getUserAvatar() {
        // Any Throwable from Login, not only exceptions, becomes null, so a failure there never
        // reaches the caller.
        try {
            return Login.getHeadPicLink();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Only the exact group "AliApp" selects the "INNER" instance. Every other value, null
     * included, selects "OPEN". Both are built on the application context.
     */
    private Mtop getMtop() {
        String domain = RVProxy.get(IEnvProxy.class).getAppGroup();
        if ("AliApp".equals(domain)) {
            return Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        }
        return Mtop.instance("OPEN", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
