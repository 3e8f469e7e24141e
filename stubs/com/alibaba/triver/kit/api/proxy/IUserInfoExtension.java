/* Stand-in for the mini-app kit's user info extension type: the host's account facts for mini apps. */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface IUserInfoExtension extends Extension {

    boolean isLogin();

    String getUserId();

    String getSid();

    String getNick();

    String getUserAvatar();
}
