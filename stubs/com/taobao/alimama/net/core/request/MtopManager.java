// Stand-in for the Alimama ad SDK's gateway holder: keeps the Mtop instance the app injects.
package com.taobao.alimama.net.core.request;

import mtopsdk.mtop.intf.Mtop;

public class MtopManager {
    /** Hands the SDK the Mtop instance its requests go through. */
    public interface IMtopInstance {
        Mtop getInstance();
    }
}
