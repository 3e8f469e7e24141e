/*
 * Exposes two synchronous calls to the script side: one returns the stored no-network package
 * list, the other removes packages by id for the current user. Both answer in the response format
 * built by ProtocolHelper.
 */
package com.milavan.wireless.components.bifrost;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.packagelist.data.api.entity.NoNetworkPackageEntityForJs;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.milavan.wireless.packagelist.util.NoNewtworkPackageInfoUtil;

public class JsContextTakePushInfoModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNJSContextTakePushInfoHybridAPI";
    }

    @JSSyncHybrid
    public Map getTakeInfoArray(String data) {
        List<NoNetworkPackageEntityForJs> list = NoNewtworkPackageInfoUtil.getInstance().getNoNetworkPackageList();
        Map map =new HashMap();
        map.put("packageInfoArray",list);
        return ProtocolHelper.getJsResponseData(true, map,
                JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid
    public Map deleteInfoCache(String data) {
        try {
            // Expects a JSON array of numbers such as "[12,34]". A parse error or a failure during
            // removal is caught and answered with an error response.
            List<Long> params= JSON.parseArray(data,Long.class);
            NoNewtworkPackageInfoUtil.getInstance().removePackages(RuntimeUtils.getInstance().getUserId(), params);
            return ProtocolHelper.getJsResponseData(true, null,
                    JsResponseCodeType.CNJSResponseSuccess);
        }catch (Exception e){
            return ProtocolHelper.getJsResponseData(false, null,
                    JsResponseCodeType.CNJSResponseError);
        }
    }

}
