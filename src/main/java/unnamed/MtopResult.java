package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a mini app's gateway call for its bridge callback: the answer's JSON (or the
 * error fields put in its place), whether the API succeeded, and its ret code when it did not.
 */
public class MtopResult {
    private final BridgeCallback callback;
    private JSONObject result = new JSONObject();
    private boolean success;
    private String retCode;

    public MtopResult(BridgeCallback callback) {
        this.callback = callback;
    }

    public BridgeCallback getCallback() {
        return callback;
    }

    public JSONObject getResult() {
        return result;
    }

    public void addData(String key, Object value) {
        try {
            result.put(key, value);
        } catch (JSONException e) {
            // a null key is not kept
        }
    }

    /** The answer's own JSON replaces what was put before. */
    public void setData(JSONObject data) {
        this.result = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    @Override
    public String toString() {
        return result.toString();
    }
}
