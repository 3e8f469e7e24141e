// Stand-in for the account-link SDK's gateway request (com.ali.user.open): the API, its version,
// whether it needs the session and device code, and its parameters.
package com.ali.user.open.core.model;

import java.util.HashMap;
import java.util.Map;

public class RpcRequest {
    public String target;
    public String version;
    public boolean NEED_ECODE;
    public boolean NEED_SESSION;
    public Map<String, Object> params = new HashMap<>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }
}
