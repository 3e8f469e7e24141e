// Stand-in for the maker's mPaaS log adapter (com.mpaas.mas.adapter.api): keeps the user id the app
// gives it; nothing is sent.
package com.mpaas.mas.adapter.api;

public class MPLogger {

    private static volatile String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
