/*
 * Exposes to page JavaScript the list of package records cached for offline use, and a way to drop
 * records from that cache. Both calls are answered synchronously through the shared response
 * envelope built by ProtocolHelper.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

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
    public Map getTakeInfoArray(String content) {
        // The content argument is ignored; the whole list from the singleton cache is returned
        // under packageInfoArray, whatever its size.
        List<NoNetworkPackageEntityForJs> packageInfoArray = NoNewtworkPackageInfoUtil.getInstance().getNoNetworkPackageList();
        Map extraData = new HashMap();
        extraData.put("packageInfoArray", packageInfoArray);
        return ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid
    public Map deleteInfoCache(String content) {
        try {
            // content must be a JSON array of numbers, e.g. "[101,102]" becomes [101L, 102L];
            // malformed input throws and falls through to the CNJSResponseError answer, and the
            // removal is scoped to the current user's id.
            List<Long> takeNotices = JSON.parseArray(content, Long.class);
            NoNewtworkPackageInfoUtil.getInstance().removePackages(RuntimeUtils.getInstance().getUserId(), takeNotices);
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }
    }
}
