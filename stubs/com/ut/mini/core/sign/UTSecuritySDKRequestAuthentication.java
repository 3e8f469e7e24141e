// Stand-in for the maker's user-track SDK (com.ut.mini): request signing through the security SDK,
// keeping the app key it is given.
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {

    private final String appkey;

    public UTSecuritySDKRequestAuthentication(String appkey) {
        this.appkey = appkey;
    }
}
