/* Stand-in for the mini-app kernel (a host program): the user the app tells the kernel about. */
package com.alipay.mobile.nebula.provider;

public interface InsideUserInfoProvider {
    boolean isLogin();

    String getUserId();

    String getNick();

    String getUserAvatar();
}
