/*
 * Exposes two synchronous bridge calls under the module name "CNJSContextTakePushInfoHybridAPI".
 * One hands the page the list held by the NoNewtworkPackageInfoUtil singleton. The other removes
 * entries from that same singleton for the current user id taken from RuntimeUtils. Both answer
 * through ProtocolHelper.getJsResponseData, so the page gets a success flag, an optional data map
 * and a response code.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.packagelist.data.api.entity.NoNetworkPackageEntityForJs;
import com.milavan.wireless.packagelist.util.NoNewtworkPackageInfoUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsContextTakePushInfoModule extends BaseHybridModule {

    /**
     * 获取推送进来的取件信息列表
     */
    @JSSyncHybrid
    public Map getTakeInfoArray(String arg) {
        // The arg parameter is ignored, and the result depends only on the singleton's current
        // list.
        List<NoNetworkPackageEntityForJs> list = NoNewtworkPackageInfoUtil.getInstance().getNoNetworkPackageList();
        Map data = new HashMap();
        // The list goes out as returned by getNoNetworkPackageList, under the key "packageInfoArray".
        data.put("packageInfoArray", list);
        return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
    }

    /**
     * 删除缓存
     */
    @JSSyncHybrid
    public Map deleteInfoCache(String arg) {
        List<Long> list;
        try {
            // arg must be a JSON array of numbers: "[12, 34]" yields the list [12, 34]. A parse
            // failure or an exception from removePackages lands in the catch and gives a failure
            // with the error code.
            list = JSON.parseArray(arg, Long.class);
            NoNewtworkPackageInfoUtil.getInstance().removePackages(RuntimeUtils.getInstance().getUserId(), list);
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }
    }

    @Override
    public String moduleName() {
        return "CNJSContextTakePushInfoHybridAPI";
    }

}
