/* Stand-in for the WeApp engine's gateway request: the API, its version, parameters and the caller's context. */
package com.taobao.weapp.data.network;

import java.io.Serializable;
import java.util.Map;

public class WeAppRequest {
    public String apiName;
    public String apiVersion;
    public boolean needLogin;
    public Map<String, Serializable> paramMap;
    public Object requestContext;
}
