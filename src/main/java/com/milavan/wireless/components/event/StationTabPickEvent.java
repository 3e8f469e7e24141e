package com.milavan.wireless.components.event;

import com.alibaba.fastjson.JSONObject;

/**
 * Carries the station a web page picked for the station tab.
 */
public class StationTabPickEvent {
    public JSONObject stationMsg;

    public StationTabPickEvent(JSONObject stationMsg) {
        this.stationMsg = stationMsg;
    }
}
