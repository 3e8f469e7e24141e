/*
 * Tells whether a host is one of five fixed login hosts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LoginUrlChecker {
    private static final List<String> HOST_PREFIX_LIST;

    static {
        HOST_PREFIX_LIST = new ArrayList<>();
        HOST_PREFIX_LIST.add("login.taobao.com");
        HOST_PREFIX_LIST.add("login.daily.taobao.net");
        HOST_PREFIX_LIST.add("login.m.taobao.com");
        HOST_PREFIX_LIST.add("login.waptest.taobao.com");
        HOST_PREFIX_LIST.add("login.wapa.taobao.com");
    }

    public static boolean isLoginUrl(String host) {
        for (String prefix : HOST_PREFIX_LIST) {
            // This is whole-host, case-insensitive equality, not a prefix test; a host with any
            // extra part, or a null host, gives false.
            if (prefix.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }
}
