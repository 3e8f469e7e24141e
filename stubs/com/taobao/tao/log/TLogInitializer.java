// Stand-in for the maker's log SDK (TLog): its setup state and the user nick the logs carry. The
// stand-in log (TLog) writes to android.util.Log, so there is no log engine to set up (initState 0).
package com.taobao.tao.log;

public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();
    public volatile int initState;
    private volatile String userNick;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public void setUserNick(String nick) {
        userNick = nick;
    }
}
