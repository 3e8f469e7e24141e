/* Stand-in for the mini-app kernel (a host program): the base of a web container plug-in the app
 * registers: it names the actions it takes (onPrepare) and answers them (handleEvent). */
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {

    public void onPrepare(H5EventFilter filter) {
    }

    /** True when the plug-in handled the event. */
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
