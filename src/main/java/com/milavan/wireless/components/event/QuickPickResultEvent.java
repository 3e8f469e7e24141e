package com.milavan.wireless.components.event;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of a quick-pick scan for the quick-pick QR code page: object holds "scanResult", the
 * JSON array of the scanned parcels and whether each was picked up.
 */
public class QuickPickResultEvent {
    public JSONObject object;

    public QuickPickResultEvent(JSONObject object) {
        this.object = object;
    }
}
