// Stand-in for the maker's network SDK (anet.channel.strategy.httpdns.util.Util): the text checks
// the HTTP-DNS code uses (empty text, an IPv4 address literal).
package anet.channel.strategy.httpdns.util;

public class Util {

    public static boolean checkNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when ip is a dotted IPv4 address: four numbers 0..255. */
    public static boolean isLogicIP(String ip) {
        if (checkNullOrEmpty(ip)) {
            return false;
        }
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
