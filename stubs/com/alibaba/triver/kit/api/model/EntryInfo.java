/* Stand-in for the mini-app kit's entry info: what is known of an app while it loads (name, logo,
 * kind, frame and sub kind, and extra info such as "_frame_type"). */
package com.alibaba.triver.kit.api.model;

import com.alibaba.fastjson.JSONObject;

public class EntryInfo {
    public String appName;
    public String appLogo;
    public String appType;
    public String subType;
    public String frameType;
    public JSONObject extraInfo;
}
