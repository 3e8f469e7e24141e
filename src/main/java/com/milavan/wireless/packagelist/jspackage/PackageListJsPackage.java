/*
 * Collects the hybrid modules that the package list exposes to JavaScript through the bridge
 * manager interface. Each call to createHybridModules builds and returns a new list of newly
 * constructed module instances, in a fixed order.
 */
package com.milavan.wireless.packagelist.jspackage;

import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridCommonDialogModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridTodoListAccsModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridVersionManagerModule;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsContextTakePushInfoModule;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridAnnotationManagerModule;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridCNIDCredentialHybridAPI;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridCNTaoKouLingAPI;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridOperationModule;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridPackageMonitorModule;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridPackageRemarkModule;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridPasteBoardUtils;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridPoplayerUtils;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridPrivacyDialogModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The class keeps no fields, so the instance holds no state between calls.
 */
public class PackageListJsPackage implements BifrostHybridManager {

    @Override
    public List<BaseHybridModule> createHybridModules() {
        // The ArrayList keeps insertion order, so callers see the eleven package-list modules
        // first, then the common dialog module, then the monitor module: thirteen in total.
        List<BaseHybridModule> result = new ArrayList<BaseHybridModule>();
        // A new module instance is created on every call, so two calls never share a module
        // object.
        result.add(new JsHybridPackageRemarkModule());
        result.add(new JsHybridAnnotationManagerModule());
        result.add(new JsContextTakePushInfoModule());
        result.add(new JsHybridCNTaoKouLingAPI());
        result.add(new JsHybridOperationModule());
        result.add(new JsHybridPasteBoardUtils());
        result.add(new JsHybridPoplayerUtils());
        result.add(new JsHybridTodoListAccsModule());
        result.add(new JsHybridPrivacyDialogModule());
        result.add(new JsHybridVersionManagerModule());
        result.add(new JsHybridCNIDCredentialHybridAPI());

        //common
        result.add(new JsHybridCommonDialogModule());

        //performance
        result.add(new JsHybridPackageMonitorModule());
        // The caller receives a mutable ArrayList and may change it without touching this class.
        return result;
    }
}
