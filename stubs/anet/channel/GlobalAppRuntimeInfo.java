// Stand-in for the maker's network runtime info (anet.channel.GlobalAppRuntimeInfo): keeps the
// ttid and environment the app sets.
package anet.channel;

import anet.channel.entity.ENV;

public class GlobalAppRuntimeInfo {
    private static volatile String ttid;
    private static volatile ENV env = ENV.ONLINE;

    public static void setTtid(String value) {
        ttid = value;
    }

    public static String getTtid() {
        return ttid;
    }

    static void setEnv(ENV value) {
        env = value;
    }

    public static ENV getEnv() {
        return env;
    }
}
