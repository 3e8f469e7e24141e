/* Stand-in for the mini-app kit's gateway request parameters: the API, its version, whether it needs a signed-in session, and the values sent (a subclass gives them). */
package com.alibaba.triver.kit.api.model;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public String api;
    public String version = "1.0";
    public boolean needLogin;

    /** The values sent (text, or objects sent as JSON); a subclass narrows the map's value type. */
    public Map<String, ?> toMap() {
        return new HashMap<String, String>();
    }
}
