// Stand-in for the maker's number-auth SDK: its log switch. Logging (and so the
// info upload that goes with it) is off: nothing turns it on.
package com.mobile.auth.gatewayauth.utils;

public class SdkLogger {

    public static boolean isLogEnabled() {
        return false;
    }
}
