// Stand-in for the maker's number-auth SDK (com.mobile.auth.gatewayauth): the SDK
// entry; the config request reads its version. This stand-in is no released SDK, so it has none.
package com.mobile.auth.gatewayauth;

public class PhoneNumberAuthHelper {

    public static String getVersion() {
        return "";
    }
}
