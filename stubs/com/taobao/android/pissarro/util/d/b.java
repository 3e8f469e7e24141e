/* Stand-in for the Pissarro image picker's crop flag (short names as the app calls them): kQ keeps
 * whether the crop frame was set automatically. */
package com.taobao.android.pissarro.util.d;

public class b {
    private static boolean autoCropped;

    public static void kQ(boolean value) {
        autoCropped = value;
    }
}
