/* Stand-in for the UC web core's network decider: which requests the pluggable network takes. */
package com.uc.webview.export.internal.interfaces;

public interface INetworkDecider {
    int chooseNetwork(String url);
}
