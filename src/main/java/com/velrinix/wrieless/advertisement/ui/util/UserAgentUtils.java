package com.velrinix.wrieless.advertisement.ui.util;

/**
 * The user agent that ad requests and tracking calls carry: the system's HTTP agent.
 */
public class UserAgentUtils {
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
