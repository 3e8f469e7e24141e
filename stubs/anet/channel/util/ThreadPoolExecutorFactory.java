// Stand-in for the maker's network SDK thread pools (anet.channel.util): one scheduled pool for
// the SDK's delayed and background work.
package anet.channel.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ThreadPoolExecutorFactory {
    private static final ScheduledThreadPoolExecutor SCHEDULED = new ScheduledThreadPoolExecutor(1);

    public static ScheduledThreadPoolExecutor getScheduledExecutor() {
        return SCHEDULED;
    }
}
