/*
 * Keeps a flat list of concrete strategies for one host, each an IP, port and connection type, and
 * reconciles that list against each DNS result. update marks every entry, revives or creates one
 * per address and channel pair, then drops whatever is still marked. applyConnEvent passes a
 * connection result to the matching entry and re-sorts, so list order follows the strategies'
 * natural ordering. Readers get a copy from getStrategyList.
 */
package anet.channel.strategy;

import anet.channel.entity.ConnType;
import anet.channel.entity.Event;
import anet.channel.entity.EventType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

class CDNStrategyList implements IStrategyList, Serializable {

    private static final long serialVersionUID = 4685345091809599995L;
    /**
     * Changed in place by update and re-sorted after each applied connection event.
     */
    private List<IPConnStrategy> strategyList = new ArrayList<>();

    public CDNStrategyList() {
    }

    public String toString() {
        return strategyList.toString();
    }

    @Override
    public List<IConnStrategy> getStrategyList() {
        // Shallow copy: callers can add or remove items without touching this list, but the
        // strategy objects are shared.
        return new ArrayList(strategyList);
    }

    @Override
    public void update(StrategyResultParser.DnsInfo info) {
        // Mark phase: any entry that no pair below matches is deleted at the end.
        for (IPConnStrategy strategy : strategyList) {
            strategy.isToRemove = true;
        }
        // Every ip is paired with every aisle, so 2 ips and 3 aisles make 6 lookups. An existing
        // entry matches only if port, connection type and ip all agree.
        for (int i = 0; i < info.ips.length; i++) {
            for (int j = 0; j < info.aisleses.length; j++) {
                final String ip = info.ips[i];
                final StrategyResultParser.Aisles aisles = info.aisleses[j];
                int index = StrategyUtils.find(strategyList, new StrategyUtils.Predicate<IPConnStrategy>() {
                    @Override
                    public boolean apply(IPConnStrategy strategy) {
                        return strategy.getPort() == aisles.port && strategy.getConnType() == ConnType.valueOf(aisles) && strategy.getIp().equals(ip);
                    }
                });
                if (index != -1) {
                    IPConnStrategy target = strategyList.get(index);
                    target.isToRemove = false;
                    target.resetConnStatus();
                } else {
                    // A null from the factory is skipped rather than stored.
                    IPConnStrategy strategy = IPConnStrategy.Factory.createIpStrategy(ip, aisles);
                    if (strategy != null) {
                        strategyList.add(strategy);
                    }
                }

            }
        }
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        ListIterator<IPConnStrategy> li = strategyList.listIterator();
        while (li.hasNext()) {
            IPConnStrategy strategy = li.next();
            if (strategy.isToRemove) {
                li.remove();
            }
        }
    }

    @Override
    public void applyConnEvent(final EventTarget target, final EventType eventType, final Event event) {
        int index = StrategyUtils.find(strategyList, new StrategyUtils.Predicate<IPConnStrategy>() {
            @Override
            public boolean apply(IPConnStrategy strategy) {
                return strategy.getPort() == target.port && strategy.getConnType() == target.connType && strategy.getIp().equals(target.ip);
            }
        });

        // An event for a target that is not in the list is ignored.
        if (index != -1) {
            IPConnStrategy strategy = strategyList.get(index);
            strategy.applyEvent(eventType, event);
            Collections.sort(strategyList);
        }
    }

    @Override
    public void resetAllStatus() {
        for (IPConnStrategy strategy : strategyList) {
            strategy.resetConnStatus();
        }
    }

    @Override
    public boolean isAllUnavailable() {
        // Always false, whatever the state of the entries.
        return false;
    }
}
