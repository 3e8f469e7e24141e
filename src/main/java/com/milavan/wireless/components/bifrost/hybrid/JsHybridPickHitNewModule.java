/*
 * Answers a synchronous JavaScript query with pick-up style flags, under the module name
 * PickUpGray.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.js.pickup.PickUpConfig;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

public class JsHybridPickHitNewModule extends BaseHybridModule {
    @Override
    public String moduleName() {
        return "PickUpGray";
    }

    @JSSyncHybrid
    public Map getStyle(String params){
        Map map = new HashMap();
        map.put("isHit",true);
        map.put("isV3", PickUpConfig.INSTANCE.getPickUpV3Switch());
        return ProtocolHelper.getJsResponseData(true,map, JsResponseCodeType.CNJSResponseSuccess);
    }
}
