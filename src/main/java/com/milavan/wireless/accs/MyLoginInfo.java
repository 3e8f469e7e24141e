/*
 * Supplies ACCS with the logged-in user's identity by forwarding each getter straight to the
 * matching static Login method, so values are read on every call and nothing is kept here.
 */
package com.milavan.wireless.accs;

import com.taobao.accs.ILoginInfo;
import com.taobao.login4android.Login;

/**
 * 作为ACCS与登录模块的通信接口，实现ILoginInfo接口
 *
 */
public class MyLoginInfo implements ILoginInfo {

    @Override
    public String getUserId() {
        return Login.getUserId();
    }

    /**
     * This method and the getters below it carry no override mark, so they are reached through a
     * MyLoginInfo reference.
     */
    public String getSsoToken() {
        return Login.getSsoToken();
    }

    @Override
    public String getSid() {
        return Login.getSid();
    }

    public String getNick() {
        return Login.getNick();
    }

    public String getHeadPicLink() {
        return Login.getHeadPicLink();
    }

    public String getEcode() {
        return Login.getEcode();
    }

    public boolean getCommentUsed() {
        return Login.getCommentUsed();
    }

}
