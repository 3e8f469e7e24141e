/* Stand-in for the UC core's static entry: keeps the core events the app sends; a 7z core would be
 * extracted beside U4Engine's folders (none is, here). */
package com.uc.webview.export.extension;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UCCore {

    private static final List<Object[]> events = new ArrayList<>();

    public static synchronized void notifyCoreEvent(int type, Map<String, Object> params) {
        events.add(new Object[]{type, params});
    }

    public static synchronized List<Object[]> getCoreEvents() {
        return new ArrayList<>(events);
    }

    public static String getExtractDirPath(Context context, String sevenZipPath) {
        return U4Engine.getExtractDirByUrl(context, sevenZipPath).getAbsolutePath();
    }

    private static Object[] thirdNetwork;

    /** Keeps the network the web core is to send its requests through, and its decider. */
    public static synchronized void setThirdNetwork(com.uc.webview.export.internal.interfaces.INetwork network,
                                                    com.uc.webview.export.internal.interfaces.INetworkDecider decider) {
        thirdNetwork = new Object[]{network, decider};
    }
}
