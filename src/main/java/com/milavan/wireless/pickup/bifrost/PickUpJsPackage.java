/*
 * Supplies the hybrid bridge manager with this package's JS modules: a push-notification turn-on
 * guide and a common dialog module. Each call builds new instances in a new list.
 */
package com.milavan.wireless.pickup.bifrost;

import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridCommonDialogModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPushNotifyTurnOnGuide;

import java.util.ArrayList;
import java.util.List;

public class PickUpJsPackage implements BifrostHybridManager{

    @Override
    public List<BaseHybridModule> createHybridModules() {
        List<BaseHybridModule> moduleList = new ArrayList<>();
        moduleList.add(new JsHybridPushNotifyTurnOnGuide());
        moduleList.add(new JsHybridCommonDialogModule());
        return moduleList;
    }
}
