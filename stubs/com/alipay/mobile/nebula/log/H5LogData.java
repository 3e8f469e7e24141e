/* Stand-in for the mini-app kernel (a host program): a behaviour log record: its seed id and two groups of parameters. */
package com.alipay.mobile.nebula.log;

import java.util.LinkedHashMap;
import java.util.Map;

public class H5LogData {

    private final String seedId;
    private final Map<String, String> param1 = new LinkedHashMap<>();
    private final Map<String, String> param2 = new LinkedHashMap<>();
    private Map<String, String> current = param1;

    private H5LogData(String seedId) {
        this.seedId = seedId;
    }

    public static H5LogData seedId(String seedId) {
        return new H5LogData(seedId);
    }

    public H5LogData param1() {
        current = param1;
        return this;
    }

    public H5LogData param2() {
        current = param2;
        return this;
    }

    public H5LogData add(String key, String value) {
        current.put(key, value);
        return this;
    }

    public H5LogData addMapParam(Map<String, String> params) {
        if (params != null) {
            current.putAll(params);
        }
        return this;
    }

    public String getSeedId() {
        return seedId;
    }

    @Override
    public String toString() {
        return seedId + " " + param1 + " " + param2;
    }
}
