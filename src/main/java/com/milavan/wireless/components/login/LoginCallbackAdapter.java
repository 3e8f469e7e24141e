/*
 * Empty implementation of ILoginCallback: both events do nothing unless the $ipChange hook is set,
 * so a subclass can override only the event it needs.
 */
package com.milavan.wireless.components.login;

import com.android.alibaba.ip.runtime.IpChange;

public class LoginCallbackAdapter implements ILoginCallback {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onLoginOK(LoginRegister loginRegister) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("e380febf",new Object[]{this,loginRegister});}
    }

    @Override
    public void onLoginFailed(LoginRegister loginRegister) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("9557845e",new Object[]{this,loginRegister});}
    }
}
