// Stand-in for the maker's long-connection push SDK (ACCS): where it reads the signed-in user.
package com.taobao.accs;

public interface ILoginInfo {
    String getUserId();

    String getSsoToken();

    String getSid();

    String getNick();

    String getHeadPicLink();

    String getEcode();

    boolean getCommentUsed();
}
