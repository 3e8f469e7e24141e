/*
 * Lets JavaScript read a config value through OrangeConfigManager. getConfig parses the request
 * into a ConfigCenterModel and looks up the value by its group name, key and default value. The
 * result is returned under "data"; a null model or any exception produces the parameter-exception
 * response.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 供JS获取Orange配置
 *
 */
public class JsHybridOrangeModule extends JsHybridBaseModule {


    /**
     * Holds only the most recent parsed request, because each getConfig call overwrites it.
     */
    private ConfigCenterModel mConfigCenterModel;

    public JsHybridOrangeModule() {
    }

    @JSSyncHybrid
    public Map getConfig(String jsParamJson) {
        try {
            mConfigCenterModel = BifrostJsonUtil.parseObject(jsParamJson, ConfigCenterModel.class);
            // When parsing yields null, the lookup is skipped and the failure response below is
            // returned.
            if (mConfigCenterModel != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("data", OrangeConfigManager.getInstance()
                        .getConfig(mConfigCenterModel.GroupName, mConfigCenterModel.key, mConfigCenterModel.defaultConfig));
                return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    @Override
    public String moduleName() {
        // Name under which getConfig is exposed to JavaScript.
        return "CNJSOrangeHybrid";
    }
}
