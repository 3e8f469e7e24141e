/*
 * Holds mock DNS results that stand in for real strategy lookups. mockUpdate rebuilds two per-host
 * maps from a parsed HttpDnsResponse: one holding a strategy for every IP and aisle pair, the
 * other holding the safe aisles string. queryStrategyList returns a copy of a host's strategies or
 * an empty list, and getSafeAisles returns the stored string.
 */
package anet.channel.plugin;

import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.IPConnStrategy;
import anet.channel.strategy.StrategyResultParser;
import anet.channel.util.ALog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MockStrategyPlugin extends BasePlugin {
    private final Map<String, List<IConnStrategy>> mockStrategyMap = new ConcurrentHashMap<>();
    private final Map<String, String> mockSafeAislesMap = new ConcurrentHashMap<>();

    public void mockUpdate(StrategyResultParser.HttpDnsResponse httpDnsResponse) {
        try {
            // Both maps are cleared first, so a reader during the rebuild may find no entry, and a
            // throwable stops the rebuild with only the hosts processed so far.
            mockStrategyMap.clear();
            mockSafeAislesMap.clear();
            for (StrategyResultParser.DnsInfo dnsInfo : httpDnsResponse.dnsInfo) {
                List<IConnStrategy> strategyList = new ArrayList<>();
                // Builds the cross product in IP-major order: 2 IPs and 3 aisles give up to 6
                // strategies, with null results from the factory left out.
                for (int i = 0; i < dnsInfo.ips.length; i++) {
                    for (int j = 0; j < dnsInfo.aisleses.length; j++) {
                        IPConnStrategy strategy = IPConnStrategy.Factory.createIpStrategy(dnsInfo.ips[i], dnsInfo.aisleses[j]);
                        if (strategy != null) {
                            strategyList.add(strategy);
                        }
                    }
                }
                mockStrategyMap.put(dnsInfo.host, strategyList);
                mockSafeAislesMap.put(dnsInfo.host, dnsInfo.safeAisles);
            }
        } catch (Throwable e) {
            ALog.e("mock update failed.", null, e);
        }
    }

    @Override
    public List<IConnStrategy> queryStrategyList(String url) {
        // The map is keyed by host, so only an argument equal to a stored host string finds an
        // entry.
        List ret = mockStrategyMap.get(url);

        if (ret == null) {
            ret = Collections.EMPTY_LIST;
        } else {
            // A copy is returned, so callers can change the list without touching the stored one.
            ret = new ArrayList(ret);
        }
        if (ALog.isPrintLog(1)) {
            ALog.d("query mock strategy", null, "ret", ret);
        }
        return ret;
    }

    public String getSafeAisles(String host){
        return mockSafeAislesMap.get(host);
    }
}
