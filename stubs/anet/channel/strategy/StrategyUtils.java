// Stand-in for the maker's network SDK (anet.channel.strategy.StrategyUtils): the host part of a
// host text (no scheme, no port).
package anet.channel.strategy;

public class StrategyUtils {

    public static String splitHost(String host) {
        if (host == null) {
            return null;
        }
        int scheme = host.indexOf("://");
        String rest = scheme >= 0 ? host.substring(scheme + 3) : host;
        int port = rest.indexOf(':');
        return port >= 0 ? rest.substring(0, port) : rest;
    }
}
