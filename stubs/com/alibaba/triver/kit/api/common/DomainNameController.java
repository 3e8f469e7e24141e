/* Stand-in for the mini-app kit's trusted domain check: a url is trusted when its host is one of
 * the domains the kit's config names ("trustedDomains", comma separated, a leading "." matching
 * sub-domains); with none configured no url is trusted. */
package com.alibaba.triver.kit.api.common;

import android.net.Uri;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.kit.api.orange.TROrangeController;

public class DomainNameController {

    public static boolean isTrustedDomain(String url, App app, String pluginId) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : TROrangeController.getConfig("trustedDomains", "").split(",")) {
            String d = domain.trim();
            if (d.isEmpty()) {
                continue;
            }
            if (d.startsWith(".") ? host.endsWith(d) || host.equals(d.substring(1)) : host.equals(d)) {
                return true;
            }
        }
        return false;
    }
}
