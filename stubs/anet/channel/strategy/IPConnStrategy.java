// Stand-in for the maker's network SDK connection strategy (anet.channel.strategy.IPConnStrategy):
// an address with a raw strategy (port, protocol); available ones sort first.
package anet.channel.strategy;

import java.io.Serializable;

import anet.channel.entity.ConnType;
import anet.channel.entity.Event;
import anet.channel.entity.EventType;

public class IPConnStrategy implements IConnStrategy, Comparable<IPConnStrategy>, Serializable {
    private final String ip;
    private final RawConnStrategy raw;
    /** Marked while a list is being updated; still set afterwards means dropped. */
    public transient boolean isToRemove;

    IPConnStrategy(String ip, RawConnStrategy raw) {
        this.ip = ip;
        this.raw = raw;
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public int getPort() {
        return raw.port;
    }

    @Override
    public ConnType getConnType() {
        return raw.connType;
    }

    @Override
    public int getHeartbeat() {
        return raw.heartbeat;
    }

    public void applyEvent(EventType eventType, Event event) {
        raw.applyEvent(eventType, event);
    }

    public void resetConnStatus() {
        raw.resetConnStatus();
    }

    public boolean isAvailable() {
        return raw.isAvailable();
    }

    @Override
    public int compareTo(IPConnStrategy other) {
        return Boolean.compare(!isAvailable(), !other.isAvailable());
    }

    @Override
    public String toString() {
        return "{" + ip + " " + raw + "}";
    }

    public static class Factory {
        public static IPConnStrategy createIpStrategy(String ip, StrategyResultParser.Aisles aisles) {
            RawConnStrategy raw = RawConnStrategy.Factory.createStrategy(aisles);
            return raw == null ? null : new IPConnStrategy(ip, raw);
        }

        public static IPConnStrategy createIpStrategy(String ip, RawConnStrategy raw) {
            return raw == null ? null : new IPConnStrategy(ip, raw);
        }

        /** The long link's default way to an address: HTTPS on 443. */
        public static IPConnStrategy createDftAccsStrategy(String ip) {
            return new IPConnStrategy(ip, RawConnStrategy.Factory.createDftStrategy(443, ConnType.valueOf("https")));
        }
    }
}
