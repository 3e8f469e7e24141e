/*
 * Carries one location fix and turns it into the JSON string sent as location data with a scan
 * routing request.
 */
package com.milavan.wireless.mini.scan;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public class CNMaLocation {
    public static transient volatile IpChange $ipChange;
    public String accuracy;
    public String altitude;
    public String latitude;
    public String longitude;
    public long time;

    public String toJsonString() {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
            return (String) alteredCarbon.ipc$dispatch("2d4e3785", new Object[]{this});
        }
        // Each string field is written only when non-empty, while time is always written. A fix
        // with latitude "30.1", every other string empty and time 0 yields
        // {"latitude":"30.1","time":0}.
        JSONObject jSONObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.accuracy)) {
                jSONObject.put("accuracy", this.accuracy);
            }
            if (!TextUtils.isEmpty(this.latitude)) {
                jSONObject.put("latitude", this.latitude);
            }
            if (!TextUtils.isEmpty(this.longitude)) {
                jSONObject.put("longitude", this.longitude);
            }
            if (!TextUtils.isEmpty(this.altitude)) {
                jSONObject.put("altitude", this.altitude);
            }
            jSONObject.put("time", this.time);
            return jSONObject.toString();
        } catch (Exception unused) {
            return null;
        }
    }
}
