// Stand-in for the maker's on-device data collector (com.taobao.walle.datacollector): keeps the
// context it is started with; collects nothing.
package com.taobao.walle.datacollector;

import android.content.Context;

public class WADataCollector {

    private static volatile Context context;

    public static void initialize(Context ctx) {
        context = ctx;
    }
}
