// Stand-in for the maker's network SDK HTTP-DNS answer (anet.channel.strategy.StrategyResultParser):
// the parsed answer as plain data: per host its addresses and the ways (aisles) to reach them.
package anet.channel.strategy;

public class StrategyResultParser {

    public static class HttpDnsResponse {
        public DnsInfo[] dnsInfo;
    }

    public static class DnsInfo {
        public String host;
        public String[] ips;
        public Aisles[] aisleses;
        public String safeAisles;
    }

    /** One way to reach a host: port and protocol name. */
    public static class Aisles {
        public int port;
        public String protocol;
        public int heartbeat;
    }
}
