// Stand-in for the maker's network SDK (anetwork): the statistics of one request as the code
// reads them (retries made, one-way time through the network engine, success, bytes received, round trip,
// the connection type used).
package anetwork.channel.statist;

import java.io.Serializable;

public class StatisticData implements Serializable {
    public int retryTime;
    public long oneWayTime_AEngine;
    public boolean isRequestSuccess;
    public long totalSize;
    public long rtt;
    public anetwork.channel.entity.ConnTypeEnum connType;
}
