package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A mini app's gateway call as the page asks for it: the API and version, method, data type,
 * whether it signs in (ecode), security level, ttid, the cache wait, the session option, the data
 * (as a map of texts and as JSON text) and extra headers.
 */
public class MtopParams {
    public String api;
    public String v;
    public boolean post;
    public String type;
    public boolean ecode;
    public int wuaFlag;
    public String ttid;
    public int timer;
    public String sessionOption;
    public String dataString;

    private final Map<String, String> dataMap = new HashMap<>();
    private Map<String, String> headers;

    public void addData(String key, String value) {
        dataMap.put(key, value);
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    /** null while no header was added. */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
