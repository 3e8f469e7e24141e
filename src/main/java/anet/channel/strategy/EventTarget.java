/*
 * Immutable description of one connection target: host, ip, port and connection type. It can be
 * built from explicit values, from a live session, or from a strategy paired with a host. The
 * strategy lists match on these fields when they apply connection events.
 */
package anet.channel.strategy;

import anet.channel.Session;
import anet.channel.entity.ConnType;

public class EventTarget {

    public final String host;
    public final String ip;
    public final int port;
    public final ConnType connType;

    public EventTarget(String host, String ip, int port, ConnType connType) {
        this.host = host;
        this.ip = ip;
        this.port = port;
        this.connType = connType;
    }

    public EventTarget(Session session) {
        // The session host is passed through StrategyUtils.splitHost before it is stored.
        this.host = StrategyUtils.splitHost(session.getHost());
        this.ip = session.getIp();
        this.port = session.getPort();
        this.connType = session.getConnType();
    }

    public EventTarget(String host, IConnStrategy iConnStrategy) {
        this.host = host;
        this.ip = iConnStrategy.getIp();
        this.port = iConnStrategy.getPort();
        this.connType = iConnStrategy.getConnType();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(32);
        sb.append("host＝").append(host).append(" ip＝").append(ip).append(" port＝").append(port).append(" connType＝").append(connType);
        return sb.toString();
    }
}
