package com.milavan.wireless.sls;

/**
 * The log service's domains as the app reaches them. Its endpoints answer over IPv4 and IPv6 under
 * one name, so the IPv6-reachable domain of an endpoint is that endpoint's own name.
 */
public class SLSDomains {

    public static String getIPv6(String domain) {
        return domain;
    }
}
