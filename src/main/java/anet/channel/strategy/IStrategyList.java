package anet.channel.strategy;

import anet.channel.entity.Event;
import anet.channel.entity.EventType;

import java.util.List;

/**
 * The connection strategies of one host: updated from an HTTP-DNS answer, told the outcome of each
 * connection.
 */
public interface IStrategyList {

    List<IConnStrategy> getStrategyList();

    void update(StrategyResultParser.DnsInfo info);

    void applyConnEvent(EventTarget target, EventType eventType, Event event);

    void resetAllStatus();

    boolean isAllUnavailable();
}
