// Stand-in for the IM SDK's channel settings (com.alibaba.mobileim): the debug switch and the app
// id that the IM code branches on; no IM app id is set until the IM service is started.
package com.alibaba.mobileim.channel;

public class IMChannel {
    public static boolean DEBUG;
    private static int sAppId;

    public static int getAppId() {
        return sAppId;
    }
}
