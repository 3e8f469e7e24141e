// Stand-in for the maker's connection strategy centre (anet.channel.strategy.StrategyCenter): no
// strategy server here; initialize keeps the context.
package anet.channel.strategy;

import android.content.Context;

public class StrategyCenter {
    private static final StrategyCenter INSTANCE = new StrategyCenter();
    private volatile Context context;

    public static StrategyCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Asks the HTTP-DNS server for the host's strategies again; there is no such server here. */
    public void forceRefreshStrategy(String host) {
    }
}
