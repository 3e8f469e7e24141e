/*
 * Tells whether a URL's host belongs to a configured domain by checking its last two labels
 * against two lists in a HomePageOpenUrlConfig. A holder class creates the single shared instance
 * on first use.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.mvp.model.orange.HomePageOpenUrlConfig;

import java.net.URI;
import java.net.URISyntaxException;

public class DomainMatcher {

    static class InstanceHolder {
        public static DomainMatcher instance = new DomainMatcher();

        private InstanceHolder() {

        }

    }

    public static DomainMatcher getInstance() {
        return InstanceHolder.instance;
    }

    public boolean matchesDomainConfig(String url, HomePageOpenUrlConfig config) {
        boolean matches = false;
        if (!TextUtils.isEmpty(url)) {
            try {

                URI uri = new URI(url);
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    // Example: host "a.b.c" splits into [a, b, c], so "c" must be in
                    // firstDomainList and "b" in secoundDomainList.
                    String[] domains = host.split("\\.");
                    int len = domains.length;
                    String firstDomain = null;
                    String secoundDomain = null;
                    if (len >= 2) {
                        firstDomain = domains[len - 1];
                        secoundDomain = domains[len - 2];
                    }
                    // Hosts with fewer than two labels give false, as do empty URLs, URIs without
                    // a host and unparsable URLs.
                    if (len >= 2 && config.firstDomainList.contains(firstDomain) && config.secoundDomainList.contains(secoundDomain)) {
                        matches = true;
                    }

                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return matches;
    }

}
