/*
 * Trackable for a JS-to-native call, sync or async, holding its call params and result.
 */
package com.alipay.mobile.paladin.core.log.track;

import com.alibaba.fastjson.JSONObject;

/**
 * Js与native同步和异步交互的耗时
 */
public class JsEventTrackable extends AbsTrackableWithReturn {

    public boolean isSync;

    public JSONObject params;

    public JSONObject result;

    @Override
    public String toStringInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("{" + "name:" + name + ",");
        if (params != null) {
            sb.append("params:" + params.toJSONString() + ",");
        } else {
            sb.append("params:null,");
        }
        if (result != null) {
            sb.append(" result:" + result.getString("errorMessage") + ",");
        } else {
            sb.append(" result: null");
        }
        sb.append(" Keep: " + keep + ",");
        // Cost is the wall-clock milliseconds from timestamp to the moment this string is built,
        // not to the call's completion; of result, only its errorMessage field is printed.
        sb.append(" cost: " + (System.currentTimeMillis() - timestamp));
        sb.append(" }");
        return sb.toString();
    }
}
