// Stand-in for the maker's user-track SDK (com.ut.mini): upload hosts and debug switches, kept as
// given (nothing is uploaded).
package com.ut.mini.internal;

import android.content.Context;

import java.util.Map;

public class UTTeamWork {

    private static final UTTeamWork INSTANCE = new UTTeamWork();

    private String tnetHost;
    private int tnetPort;
    private String tnetHostIpv6;
    private int tnetPortIpv6;
    private String httpsHost;
    private Map<String, String> realTimeDebug;

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public static UTTeamWork a() {
        return INSTANCE;
    }

    public void a(Map<String, String> params) {
        turnOnRealTimeDebug(params);
    }

    public void c() {
        turnOffRealTimeDebug();
    }

    public synchronized void setHostPort4Tnet(Context context, String host, int port) {
        tnetHost = host;
        tnetPort = port;
    }

    public synchronized void setHostPort4TnetIpv6(Context context, String host, int port) {
        tnetHostIpv6 = host;
        tnetPortIpv6 = port;
    }

    public synchronized void setHost4Https(Context context, String host) {
        httpsHost = host;
    }

    public synchronized void turnOnRealTimeDebug(Map<String, String> params) {
        realTimeDebug = params;
    }

    public synchronized void turnOffRealTimeDebug() {
        realTimeDebug = null;
    }
}
