package unnamed;

import com.alibaba.fastjson.JSONArray;

/**
 * Posted with data that replaces the new-detail page's list (a tap event's payload).
 */
public class DataUpdateEvent {
    private final JSONArray jsonArrayData;

    public DataUpdateEvent(JSONArray jsonArrayData) {
        this.jsonArrayData = jsonArrayData;
    }

    public JSONArray getJsonArrayData() {
        return jsonArrayData;
    }
}
