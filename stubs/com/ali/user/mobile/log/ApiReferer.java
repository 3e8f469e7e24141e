// Stand-in for the account SDK's trace helper (com.ali.user.mobile.log): a trace id that links a
// login action with the requests it makes.
package com.ali.user.mobile.log;

import java.util.UUID;

public class ApiReferer {

    /** A new id for each call, led by the action and the page that made it. */
    public static String generateTraceId(String action, String page) {
        return action + "_" + page + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
