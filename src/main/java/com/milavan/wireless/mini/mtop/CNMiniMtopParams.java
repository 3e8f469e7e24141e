/*
 * Holds the settings of one mtop request: API name and version, data and header key-value pairs,
 * and flags such as login, ecode and timing. The data type defaults to "originaljson" and the
 * method defaults to GET. Data and headers are kept in maps that are created only on the first add
 * call, so their getters return null until then. When the static $ipChange is set, each method
 * forwards its call and arguments through ipc$dispatch and uses that result instead of running its
 * own body.
 */
package com.milavan.wireless.mini.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class CNMiniMtopParams {
    public static transient volatile IpChange $ipChange;
    public String api;
    public String bizFlag;
    public String dataString;
    public String dataType = "originaljson";
    private Map<String, String> dataMap = null;
    private Map<String, String> headerMap = null;
    public boolean ecode;
    public boolean needLogin;
    public String sessionOption = "";
    public long timer;
    public String ttid;
    public String type;
    public String userAgent;
    public String v = "1.0";
    public int wuaFlag = -1;
    public String method = "GET";

    public Map<String, String> getDataMap() {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon == null || !(alteredCarbon instanceof IpChange)) {
            return this.dataMap;
        }
        return (Map) alteredCarbon.ipc$dispatch("c3847098", new Object[]{this});
    }

    public void addData(String str, String str2) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
            alteredCarbon.ipc$dispatch("34725f06", new Object[]{this, str, str2});
        } else if (this.dataMap == null) {
            // A later call with the same key replaces the earlier value, since a HashMap keeps one
            // value per key.
            this.dataMap = new HashMap();
            this.dataMap.put(str, str2);
        } else {
            this.dataMap.put(str, str2);
        }
    }

    public void addHeader(String str, String str2) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
            alteredCarbon.ipc$dispatch("f8f9a6a9", new Object[]{this, str, str2});
        } else if (this.headerMap == null) {
            this.headerMap = new HashMap();
            this.headerMap.put(str, str2);
        } else {
            this.headerMap.put(str, str2);
        }
    }

    public Map<String, String> getHeaders() {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon == null || !(alteredCarbon instanceof IpChange)) {
            return this.headerMap;
        }
        return (Map) alteredCarbon.ipc$dispatch("cf4415cc", new Object[]{this});
    }
}
