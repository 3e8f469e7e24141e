// Stand-in for the account-link SDK's server environments (com.ali.user.open).
package com.ali.user.open.core.config;

public enum Environment {
    ONLINE,
    PRE,
    TEST
}
