package unnamed;

import com.alibaba.fastjson.JSONArray;

/**
 * Posted with data to append to the new-detail page's list (a tap or slide event's payload).
 */
public class DataAppendEvent {
    private final JSONArray jsonArrayData;

    public DataAppendEvent(JSONArray jsonArrayData) {
        this.jsonArrayData = jsonArrayData;
    }

    public JSONArray getJsonArrayData() {
        return jsonArrayData;
    }
}
