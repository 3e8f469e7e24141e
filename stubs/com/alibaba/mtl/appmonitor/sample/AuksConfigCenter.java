// Stand-in for the monitor SDK's old switch-centre adapter (com.alibaba.mtl.appmonitor.sample): it
// would listen for sampling rules on the config centre; no config server here, so it only keeps
// the context.
package com.alibaba.mtl.appmonitor.sample;

import android.content.Context;

public class AuksConfigCenter {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
