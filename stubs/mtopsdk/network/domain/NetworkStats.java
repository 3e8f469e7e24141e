// Stand-in for the maker's backend gateway SDK (mtopsdk): the network figures of one call; the
// stand-in server is a folder, so they stay at zero.
package mtopsdk.network.domain;

public class NetworkStats {

    public int retryTimes;
    public long oneWayTime;
    public String netType;
    public long processTime;
    public long sendWaitTime;
}
