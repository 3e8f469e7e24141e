// Stand-in for the network SDK's HTTP-DNS (anet.channel.strategy.httpdns): the service the resolve
// events come from, one per process.
package anet.channel.strategy.httpdns;

public class HttpDns {
    private static final HttpDns INSTANCE = new HttpDns();

    public static HttpDns getInstance() {
        return INSTANCE;
    }
}
