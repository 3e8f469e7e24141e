package com.milavan.wireless.mtop.network.callback;

import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Adds its own settings to a request's builder after the usual ones are applied, before it is
 * sent.
 */
public interface IExtensionAdapter {
    void extendAllocation(MtopBuilder mtopBuilder);
}
