// Stand-in for the image loader's (Phenix) scheduler setup: the stand-in loader keeps one pool
// of worker threads, so this only records what was asked for.
package com.taobao.phenix.compat;

public class TBScheduler4Phenix {
    private static boolean useNewThreadModel;
    private static boolean useNetworkGroup;

    public static synchronized void setupScheduler(boolean newThreadModel, boolean networkGroup) {
        useNewThreadModel = newThreadModel;
        useNetworkGroup = networkGroup;
    }
}
