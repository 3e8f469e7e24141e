/*
 * Reads authorization state from MTOP responses held as fastjson objects. parseAuthInfo pulls an
 * embedded JSON object out of a tagged first string, and isAuthorized reads that object's
 * authorized flag. The array and bizData checks treat missing data as authorized.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;

public class MtopAuthHelper {
    public static final String TB_AUTHORIZE_INVALID_TAG = "TB_AUTHORIZE_INVALID";
    private static String AUTHORIZED_KEY = "authorized";
    private static String AUTHORIZE_KEY = "authorizeKey";
    private static String VALUE_KEY = "value";
    private int STATUS_PENDING = 1;
    private int STATUS_SUCCESS = 2;
    private int STATUS_FAILED = 3;
    private int MAX_RETRY_COUNT = 100;

    public static JSONObject parseAuthInfo(String[] response) {
        if (null != response && response.length != 0) {
            try {
                // Only the first element is read. It must split into exactly two parts with the
                // tag first, e.g. TB_AUTHORIZE_INVALID::{"a":1} gives {"a":1}. A payload that
                // itself contains "::" splits into more parts and gives null.
                String[] strings = response[0].split("::");
                return strings.length == 2 && TB_AUTHORIZE_INVALID_TAG.equals(strings[0]) ? JSON.parseObject(strings[1]) : null;
            } catch (Exception e) {
                // A null first element or invalid JSON lands here and yields null.
                MilavanLog.e("MtopAuthHelper", "MtopAuthHelper getTaoBaoAuthInfo error=" + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean isAuthorized(JSONObject response) {
        // A missing key or null value gives false, unlike the checks below, which default to true.
        return response != null && response.containsKey(AUTHORIZED_KEY) && response.getBoolean(AUTHORIZED_KEY) != null ? response.getBoolean(AUTHORIZED_KEY) : false;
    }

    public static boolean isAuthorizedArray(JSONArray response) {
        // Only the first element decides; a null or empty array, or a null first element, counts
        // as authorized.
        return response != null && !response.isEmpty() && response.getJSONObject(0) != null ? isAuthorizedByBizData(response.getJSONObject(0)) : true;
    }

    public static boolean isAuthorizedByBizData(JSONObject item) {
        // A missing item, bizData or key gives true. Otherwise the result is true unless the
        // stored TB_AUTHORIZE_INVALID value is true.
        return item != null && item.getJSONObject("bizData") != null && item.getJSONObject("bizData").containsKey("TB_AUTHORIZE_INVALID") ? !Boolean.TRUE.equals(item.getJSONObject("bizData").getBoolean("TB_AUTHORIZE_INVALID")) : true;
    }
}
