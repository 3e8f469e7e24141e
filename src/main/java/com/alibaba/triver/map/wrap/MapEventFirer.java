/*
 * Callback through which the map proxy sends event JSON to the page.
 */
package com.alibaba.triver.map.wrap;

import com.alibaba.fastjson.JSONObject;

public abstract class MapEventFirer {
    public abstract void fireEvent(JSONObject detail);
}
