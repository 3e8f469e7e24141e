package com.alipay.mobile.paladin.core.jsevent;

import com.alibaba.fastjson.JSONObject;

/**
 * Hands a JS event of a runtime to the container; a sync event's result is the return value.
 */
public interface IJsEventInvoke {

    JSONObject invoke(AbsJsEvent event, String appId);
}
