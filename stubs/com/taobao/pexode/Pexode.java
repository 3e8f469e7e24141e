// Stand-in for the maker's image decoder library (pexode), not served: its process-wide switch that
// sends every decode to the system decoder for good, and the listener told when a fallback is
// forced.
package com.taobao.pexode;

public class Pexode {
    /** Told when decoding is switched for good to the system decoder, off ashmem or off inBitmap. */
    public interface ForcedDegradationListener {
        void onForcedDegrade2System();

        void onForcedDegrade2NoAshmem();

        void onForcedDegrade2NoInBitmap();
    }

    private static volatile boolean forcedDegrade2System;
    private static volatile ForcedDegradationListener forcedDegradationListener;

    public static boolean isForcedDegrade2System() {
        return forcedDegrade2System;
    }

    public static void setForcedDegrade2System(boolean forced) {
        forcedDegrade2System = forced;
    }

    public static ForcedDegradationListener getForcedDegradationListener() {
        return forcedDegradationListener;
    }

    public static void setForcedDegradationListener(ForcedDegradationListener listener) {
        forcedDegradationListener = listener;
    }
}
