// Stand-in for the maker's backend gateway SDK (mtopsdk): the timing of one call, measured around the
// stand-in server's answer.
package mtopsdk.mtop.util;

import mtopsdk.network.domain.NetworkStats;

public class MtopStatistics {

    public long startTime;
    public long totalTime;
    public long netTotalTime;
    public NetworkStats netStats = new NetworkStats();

    public NetworkStats getNetworkStats() {
        return netStats;
    }

    /** The network engine's statistics of the call: none, the stand-in server answers without one. */
    public anetwork.channel.statist.StatisticData getNetStat() {
        return null;
    }
}
