/*
 * Stores a host's addresses and its port and connection-type channels as two separate lists, and
 * expands them into concrete strategies only when asked. update swaps in the new addresses
 * wholesale and reconciles the channels with a mark-and-sweep pass. applyConnEvent records results
 * per channel, not per address, then re-sorts the channels. isAllUnavailable reports true only
 * when no channel is available.
 */
package anet.channel.strategy;

import anet.channel.entity.ConnType;
import anet.channel.entity.Event;
import anet.channel.entity.EventType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 主站策略列表
 */
class IDCStrategyList implements IStrategyList, Serializable {

    private static final long serialVersionUID = -7715381846033104033L;
    /**
     * Both lists are public and mutable; final only stops the fields from being reassigned.
     */
    public final List<String> ips = new ArrayList<>();
    public final List<RawConnStrategy> strategies = new ArrayList<>();

    public IDCStrategyList() {
    }

    public IDCStrategyList(String[] ips, RawConnStrategy... strategies) {
        this.ips.addAll(Arrays.asList(ips));
        // Address order is shuffled once here; update copies info.ips in the order it is given.
        Collections.shuffle(this.ips);
        this.strategies.addAll(Arrays.asList(strategies));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ips).append(' ').append(strategies);
        return sb.toString();
    }

    @Override
    public List<IConnStrategy> getStrategyList() {
        // Cross product: 2 ips and 3 channels yield 6 strategies, grouped by ip in the order of
        // ips.
        List<IConnStrategy> list = new ArrayList<>();

        for (String ip : ips) {
            for (RawConnStrategy strategy : strategies) {
                list.add(IPConnStrategy.Factory.createIpStrategy(ip, strategy));
            }
        }
        return list;
    }

    @Override
    public void update(StrategyResultParser.DnsInfo info) {
        // Addresses are replaced outright, since no per-address state is kept to carry over.
        this.ips.clear();
        this.ips.addAll(Arrays.asList(info.ips));
        for (RawConnStrategy strategy : strategies) {
            strategy.isToRemove = true;
        }
        // A channel matches on port and connection type only. A matched channel is unflagged and
        // reset, an unknown one is created, and a null from the factory is skipped.
        for (final StrategyResultParser.Aisles aisle : info.aisleses) {
            int index = StrategyUtils.find(strategies, new StrategyUtils.Predicate<RawConnStrategy>() {
                @Override
                public boolean apply(RawConnStrategy strategy) {
                    return strategy.port == aisle.port && strategy.connType == ConnType.valueOf(aisle);
                }
            });
            if (index != -1) {
                RawConnStrategy target = strategies.get(index);
                target.isToRemove = false;
                target.resetConnStatus();
            } else {
                RawConnStrategy strategy = RawConnStrategy.Factory.createStrategy(aisle);
                if (strategy != null) {
                    strategies.add(strategy);
                }
            }
        }

        // Iterator removal avoids ConcurrentModificationException while dropping channels that the
        // new result no longer lists.
        ListIterator<RawConnStrategy> li = strategies.listIterator();
        while (li.hasNext()) {
            RawConnStrategy strategy = li.next();
            if (strategy.isToRemove) {
                li.remove();
            }
        }
    }

    @Override
    public void applyConnEvent(final EventTarget target, final EventType eventType, final Event event) {
        int index = StrategyUtils.find(strategies, new StrategyUtils.Predicate<RawConnStrategy>() {
            @Override
            public boolean apply(RawConnStrategy strategy) {
                // target.ip and target.host are ignored, so one event changes the channel that
                // every address shares.
                return strategy.port == target.port && strategy.connType == target.connType;
            }
        });

        if (index != -1) {
            RawConnStrategy strategy = strategies.get(index);
            strategy.applyEvent(eventType, event);
            Collections.sort(strategies);
        }
    }

    @Override
    public void resetAllStatus() {
        for (RawConnStrategy strategy : strategies) {
            strategy.resetConnStatus();
        }
    }

    @Override
    public boolean isAllUnavailable() {
        // An empty channel list yields true.
        for (RawConnStrategy strategy : strategies) {
            if (strategy.isAvailable()) {
                return false;
            }
        }
        return true;
    }
}
