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

    /** The index of the first item the predicate accepts, or -1. */
    public static <T> int find(java.util.List<T> list, Predicate<T> predicate) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (predicate.apply(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the host is the long link's (ACCS) host; no long-link server is set here, so no. */
    public static boolean isACCSHost(String host) {
        return false;
    }

    /** The long link's (ACCS) centre host: none is set here. */
    public static String getACCSCenterHost() {
        return null;
    }

    public interface Predicate<T> {
        boolean apply(T item);
    }
}
