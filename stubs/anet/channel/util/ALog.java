// Stand-in for the maker's network log switch (anet.channel.util.ALog): keeps whether the app
// routes the network SDK's log through TLog; no network engine logs here.
package anet.channel.util;

public class ALog {
    private static volatile boolean useTlog = true;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
