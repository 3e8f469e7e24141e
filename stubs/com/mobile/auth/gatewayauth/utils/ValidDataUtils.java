// Stand-in for the maker's number-auth SDK: the random validity mark it stores
// beside its pre-login data.
package com.mobile.auth.gatewayauth.utils;

import java.util.UUID;

public class ValidDataUtils {

    public static String generateValidData() {
        return UUID.randomUUID().toString();
    }
}
