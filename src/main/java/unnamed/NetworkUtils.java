/*
 * Static URL and host checks that tell captive-portal probes, rule-listed hosts and LAN addresses
 * apart, plus a pass-through network-state lookup.
 */
package unnamed;

import com.ali.money.shield.mssdk.bean.PatData;
import com.alibaba.fastjson.JSONArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils {
    /** The kind of connection the device is on, as the pages read it: "wifi", "mobile" or "none". */
    public static String getNetworkStatus(android.content.Context context) {
        return com.milavan.wireless.utils.NetworkUtil.getNetworkState(context);
    }


    public static boolean isCaptivePortalUrl(String url) {

        boolean isCaptivePortalUrl = false;

        if (url == null) {
            return isCaptivePortalUrl;
        }

        String captivePortalUrl = "http://(\\d{1,3}\\.){3}\\d{1,3}/generate_204";
        Pattern pattern = Pattern.compile(captivePortalUrl);

        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            isCaptivePortalUrl = true;
        }

        return isCaptivePortalUrl;
    }

    public static boolean matchesAnyRule(String url, JSONArray rules) {

        if ((url == null) || url.length() == 0) {
            return false;
        }

        // The LAN check does not depend on the rule, so with at least one rule a LAN-pattern host
        // matches. An empty rules array returns false for every host.
        for (Object rule : rules) {
            String hostRule = rule.toString();
            if (equalsIgnoreCase(hostRule, url) || matchesDomainSuffix(hostRule, url)
                || matchesLanAddress(url)) {
                return true;
            }
        }

        return false;
    }

    public static boolean equalsIgnoreCase(String s, String t) {
        if (s == null || s.isEmpty() || t == null || t.isEmpty()) {
            return false;
        }

        return s.equalsIgnoreCase(t);
    }

    public static boolean matchesLanAddress(String host) {

        for (String lanPattern : PatData.LAN_PAT) {

            Pattern lanRegexp = Pattern.compile(lanPattern);
            Matcher matcher = lanRegexp.matcher(host);

            if (matcher.find()) {
                return true;
            }
        }

        return false;
    }

    public static boolean matchesDomainSuffix(String rule, String host) {

        if (rule == null || rule.isEmpty() || host == null || host.isEmpty()) {
            return false;
        }

        // A leading "*" in a rule longer than three characters drops the first two characters. So
        // "*.example.com" becomes "example.com", which matches "a.example.com" and "example.com"
        // but not "badexample.com".
        String hostSuffix = rule.charAt(0) == '*' && rule.length() > 3 ? rule.substring(2) : rule;

        return host.equals(hostSuffix) || host.endsWith("." + hostSuffix);
    }
}
