// Stand-in for the maker's network SDK connection strategy without an address
// (anet.channel.strategy.RawConnStrategy): port, protocol and heartbeat, and whether the last
// connection through it failed.
package anet.channel.strategy;

import java.io.Serializable;

import anet.channel.entity.ConnType;
import anet.channel.entity.Event;
import anet.channel.entity.EventType;

public class RawConnStrategy implements Serializable, Comparable<RawConnStrategy> {
    public final int port;
    public final ConnType connType;
    public final int heartbeat;
    /** Marked while a list is being updated; still set afterwards means dropped. */
    public transient boolean isToRemove;
    private volatile boolean failed;

    RawConnStrategy(int port, ConnType connType, int heartbeat) {
        this.port = port;
        this.connType = connType;
        this.heartbeat = heartbeat;
    }

    /** A failed connect or auth marks it unavailable; a connect marks it available again. */
    public void applyEvent(EventType eventType, Event event) {
        if (eventType == EventType.CONNECTED) {
            failed = false;
        } else if (eventType == EventType.CONNECT_FAIL || eventType == EventType.AUTH_FAIL) {
            failed = true;
        }
    }

    public void resetConnStatus() {
        failed = false;
    }

    public boolean isAvailable() {
        return !failed;
    }

    /** Available strategies sort first. */
    @Override
    public int compareTo(RawConnStrategy other) {
        return Boolean.compare(failed, other.failed);
    }

    @Override
    public String toString() {
        return "{" + port + " " + connType + "}";
    }

    public static class Factory {
        public static RawConnStrategy createStrategy(StrategyResultParser.Aisles aisles) {
            ConnType type = ConnType.valueOf(aisles);
            return type == null ? null : new RawConnStrategy(aisles.port, type, aisles.heartbeat);
        }

        public static RawConnStrategy createDftStrategy(int port, ConnType connType) {
            return new RawConnStrategy(port, connType, 0);
        }
    }
}
