/*
 * Callback that receives an update result, its raw JSON data and a message.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public interface UpdateListener2 {
    void onUpdate(boolean success, JSONObject rawData, String message);
}
