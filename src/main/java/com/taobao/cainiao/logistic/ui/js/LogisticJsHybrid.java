/*
 * Supplies the native modules that the JS bundle can reach through the bridge;
 * LogisticDetailJsManager registers an instance with addHybridManager. Each call of
 * createHybridModules builds a new list holding fresh instances of the seven JsHybrid modules,
 * always in the same order.
 */
package com.taobao.cainiao.logistic.ui.js;

import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.taobao.milavan.logistic.bifrost.hybrid.jsModule.JsHybridAdEngineModule;
import com.taobao.milavan.logistic.bifrost.hybrid.jsModule.JsHybridAdServerModule;
import com.taobao.cainiao.logistic.hybrid.jsModule.JsHybridHandlerManagerModule;
import com.taobao.cainiao.logistic.bifrost.hybrid.jsModule.JsHybridNativeHelpModule;
import com.taobao.cainiao.logistic.bifrost.hybrid.jsModule.JsHybridRequestNetworkModule;
import com.taobao.cainiao.logistic.bifrost.hybrid.jsModule.JsHybridUIHelpModule;
import com.taobao.cainiao.logistic.bifrost.hybrid.jsModule.JsHybridUIHelpStorageModule;

import java.util.ArrayList;
import java.util.List;

public class LogisticJsHybrid implements BifrostHybridManager {
    @Override
    public List<BaseHybridModule> createHybridModules() {
        // A new list on every call, so one bridge's modules are never shared with another's.
        List<BaseHybridModule> baseHybridModuleList = new ArrayList<BaseHybridModule>();
        baseHybridModuleList.add(new JsHybridRequestNetworkModule());
        baseHybridModuleList.add(new JsHybridUIHelpModule());
        baseHybridModuleList.add(new JsHybridUIHelpStorageModule());
        baseHybridModuleList.add(new JsHybridNativeHelpModule());
        baseHybridModuleList.add(new JsHybridHandlerManagerModule());
        baseHybridModuleList.add(new JsHybridAdServerModule());
        baseHybridModuleList.add(new JsHybridAdEngineModule());
        return baseHybridModuleList;
    }

}
