// Stand-in for the maker's HTTP DNS network probe (anet.channel.strategy.httpdns.NetworkManager):
// it collects no carrier or network details here, so the DNS request gets no network arguments.
package anet.channel.strategy.httpdns;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /** The network details as query arguments ("a=1&b=2"), or null when there are none. */
    public String getNetworkInformation() {
        return null;
    }
}
