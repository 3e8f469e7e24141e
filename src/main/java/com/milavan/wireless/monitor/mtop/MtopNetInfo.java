package com.milavan.wireless.monitor.mtop;

import java.util.Map;

/**
 * What MtopMonitor collects about one gateway call before it is reported.
 */
public class MtopNetInfo {
    public String apiName;
    public String baseUrl;
    public boolean success;
    /** The request data: its text, or its parameter map. */
    public Object params;
    public int resCode;
    public String resMsg;
    public String retCode;
    public String mappingCode;
    public String traceId;
    public String serverRt;
    public String spanProtocolType;
    public String oneWayTime;
    public String totalTime;
    public String retryCount;
    public Map<String, String> headers;
    public org.json.JSONObject responseJsonObject;
    public String response;
}
