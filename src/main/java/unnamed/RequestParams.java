package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a mini-app gateway call: the values sent as the request's data, and extra
 * request headers (none unless a subclass gives them).
 */
public class RequestParams {

    public Map<String, String> toMap() {
        return new HashMap<>();
    }

    public HashMap<String, String> getHeaders() {
        return null;
    }
}
