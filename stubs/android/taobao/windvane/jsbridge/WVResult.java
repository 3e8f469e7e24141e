/* Stand-in for WindVane's call result: a "ret" code and the data a plug-in adds, as JSON. */
package android.taobao.windvane.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {

    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String PARAM_ERR = "HY_PARAM_ERR";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";
    public static final String CLOSED = "HY_CLOSED";

    public static final WVResult RET_SUCCESS = new WVResult(SUCCESS);
    public static final WVResult RET_FAIL = new WVResult(FAIL);
    public static final WVResult RET_PARAM_ERR = new WVResult(PARAM_ERR);
    public static final WVResult RET_NO_METHOD = new WVResult(NO_METHOD);

    private String ret;
    private JSONObject data = new JSONObject();

    public WVResult() {
        this(FAIL);
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public String getResult() {
        return ret;
    }

    public void setSuccess() {
        ret = SUCCESS;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(ret);
    }

    public void setData(JSONObject data) {
        if (data != null) this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, toJson(value));
        } catch (JSONException ignored) {
        }
    }

    public void addData(String key, String value) {
        addData(key, (Object) value);
    }

    public void addData(String key, JSONArray value) {
        addData(key, (Object) value);
    }

    public void addData(String key, JSONObject value) {
        addData(key, (Object) value);
    }

    private static Object toJson(Object value) {
        if (value == null || value instanceof JSONObject || value instanceof JSONArray || value instanceof String
                || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        String text = String.valueOf(value);
        try {
            if (text.startsWith("{")) return new JSONObject(text);
            if (text.startsWith("[")) return new JSONArray(text);
        } catch (JSONException ignored) {
        }
        return text;
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject(data.toString());
            json.put("ret", ret);
            return json.toString();
        } catch (JSONException e) {
            return "{\"ret\":\"" + ret + "\"}";
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
