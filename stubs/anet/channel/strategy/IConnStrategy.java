// Stand-in for the maker's network SDK (anet.channel.strategy.IConnStrategy): one way to reach a
// host (address, port, protocol, heartbeat).
package anet.channel.strategy;

import anet.channel.entity.ConnType;

public interface IConnStrategy {
    String getIp();

    int getPort();

    ConnType getConnType();

    int getHeartbeat();
}
