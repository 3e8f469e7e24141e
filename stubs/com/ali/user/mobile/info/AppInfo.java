// Stand-in for the account SDK's app info (com.ali.user.mobile.info): the device ids that Alipay's
// and the security SDK's device services give (apdid, umid); neither service is on this machine,
// so each id is empty, as AlipayInfo's token is.
package com.ali.user.mobile.info;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getApdid() {
        return "";
    }

    public String getUmid() {
        return "";
    }

    public String getUmidToken() {
        return "";
    }
}
