/*
 * Resolves hosts with the system resolver when other strategy sources have nothing. afterCall
 * checks a per-host cache; on a miss it starts a background lookup and waits up to one second on
 * lookupLock before reading the cache again. The background task stores an ACCS default strategy
 * for ACCS hosts or an HTTP port-80 strategy for others, or the NO_RESULT marker when the answer
 * is not dotted IPv4. The result is a one-element list or an empty list.
 */
package anet.channel.plugin;

import android.os.AsyncTask;

import anet.channel.entity.ConnType;
import anet.channel.strategy.IPConnStrategy;
import anet.channel.strategy.RawConnStrategy;
import anet.channel.strategy.StrategyUtils;
import anet.channel.util.ALog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class LocalDnsPlugin extends BasePlugin {

    static final Pattern SIMPLE_IP_PATTERN = Pattern.compile("^[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}");

    /**
     * Cached for hosts whose answer is not dotted IPv4; it is compared by identity, never
     * returned, and stops further lookups for that host.
     */
    static final IPConnStrategy NO_RESULT = IPConnStrategy.Factory.createDftAccsStrategy("");

    /**
     * A concurrent map lets the background task write and callers read without holding lookupLock.
     */
    final Map<String, IPConnStrategy> localStrategyMap = new ConcurrentHashMap<>();

    /** * wait until dns lookup finish */
    final Object lookupLock = new Object();

    @Override
    public List afterCall(String host) {
        if (ALog.isPrintLog(1)) {
            ALog.d("try resolve ip with local dns", null);
        }
        List ret = Collections.EMPTY_LIST;
        // Only a host missing from the cache triggers a lookup and a wait; later calls read the
        // cache directly.
        if (!localStrategyMap.containsKey(host)) {
            try {
                startLocalDnsLookup(host);
                // sync call.
                synchronized (lookupLock) {
                    // Waits at most 1000 ms; a notify from any host's lookup wakes it, and the map
                    // is then read whether or not this host has an entry yet.
                    lookupLock.wait(1 * 1000);
                }
            } catch (InterruptedException e) {
                // ignore
            }
        }

        IPConnStrategy strategy = localStrategyMap.get(host);
        if (strategy != null && strategy != NO_RESULT) {
            ret = new ArrayList<>();
            ret.add(strategy);
        }
        return ret;
    }

    private void startLocalDnsLookup(final String host) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String ip = InetAddress.getByName(host).getHostAddress();
                    if (isIPAddress(ip)) {
                        if (StrategyUtils.isACCSHost(host)) {
                            localStrategyMap.put(host, IPConnStrategy.Factory.createDftAccsStrategy(ip));
                        } else {
                            localStrategyMap.put(host, IPConnStrategy.Factory.createIpStrategy(ip, RawConnStrategy.Factory.createDftStrategy(80, ConnType.HTTP)));
                        }
                        if (ALog.isPrintLog(1)) {
                            ALog.d("resolve ip by local dns", null, "host", host, "ip", ip);
                        }
                    } else {
                        localStrategyMap.put(host, NO_RESULT);
                    }
                } catch (Exception e) {
                    if (ALog.isPrintLog(1)) {
                        ALog.d("resolve ip by local dns failed", null, "host", host);
                    }
                } finally {
                    // Notifying in finally wakes waiters after success and failure alike.
                    synchronized (lookupLock) {
                        lookupLock.notifyAll();
                    }
                }
                return null;
            }

        }.execute();
    }

    public static boolean isIPAddress(String ip) {
        return ip != null && SIMPLE_IP_PATTERN.matcher(ip).matches();
    }
}
