// Stand-in for the maker's real-person verification SDK (com.alibaba.security.realidentity): the
// environment the SDK is set up for.
package com.alibaba.security.realidentity;

public enum RPEnv {
    ONLINE, PRE, DAILY
}
