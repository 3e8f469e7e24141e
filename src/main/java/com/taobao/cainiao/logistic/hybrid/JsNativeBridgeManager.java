package com.taobao.cainiao.logistic.hybrid;

import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridAdEngineModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridAdServerModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridAuthorizeManagerModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridHandlerManagerModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridLogisticToastModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridNativeHelpModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridRequestNetworkModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridUIHelpModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridUIHelpStorageModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The native modules that the logistic detail script can call, handed to the bridge builder by
 * LogisticDetailJsManager. Each call gives new module instances.
 */
public class JsNativeBridgeManager implements BifrostHybridManager {
    @Override
    public List<BaseHybridModule> createHybridModules() {
        List<BaseHybridModule> modules = new ArrayList<BaseHybridModule>();
        modules.add(new JsHybridRequestNetworkModule());
        modules.add(new JsHybridUIHelpModule());
        modules.add(new JsHybridUIHelpStorageModule());
        modules.add(new JsHybridNativeHelpModule());
        modules.add(new JsHybridHandlerManagerModule());
        modules.add(new JsHybridAdServerModule());
        modules.add(new JsHybridAdEngineModule());
        modules.add(new JsHybridAuthorizeManagerModule());
        modules.add(new JsHybridLogisticToastModule());
        return modules;
    }
}
