/* Stand-in for WindVane's network decider for the UC core: every request goes to the pluggable
 * network (1). */
package android.taobao.windvane.extra.uc;

import com.uc.webview.export.internal.interfaces.INetworkDecider;

public class AliNetworkDecider implements INetworkDecider {
    @Override
    public int chooseNetwork(String url) {
        return 1;
    }
}
