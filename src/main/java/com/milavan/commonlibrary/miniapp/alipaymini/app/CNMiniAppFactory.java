/*
 * Builds each mini-app node through the parent factory, after resetting the page-name state kept
 * by CNMiniBuryPageNameManager. It then attaches one CNAppLifeCycleExtension instance to that node
 * for create, resume, pause, start and destroy events.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.app;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.point.app.AppCreatePoint;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alipay.mobile.nebulax.integration.mpaas.NebulaAppFactory;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.CNMiniBuryPageNameManager;

public class CNMiniAppFactory extends NebulaAppFactory {

    @Override
    public AppNode createApp() {
        // Runs before the parent builds the app, so the page-name state is reset once for each new
        // app.
        CNMiniBuryPageNameManager.clearPages();
        AppNode app = super.createApp();
        // One instance serves all five points; each registration is scoped to this app node only.
        CNAppLifeCycleExtension lifecycleExtension = new CNAppLifeCycleExtension();
        // The extension manager is looked up through the RVProxy service registry on every call.
        ExtensionManager extensionManager = RVProxy.get(RVExtensionService.class).getExtensionManager();
        extensionManager.registerExtensionByPoint(app, AppCreatePoint.class, lifecycleExtension);
        extensionManager.registerExtensionByPoint(app, AppResumePoint.class, lifecycleExtension);
        extensionManager.registerExtensionByPoint(app, AppPausePoint.class, lifecycleExtension);
        extensionManager.registerExtensionByPoint(app, AppStartPoint.class, lifecycleExtension);
        extensionManager.registerExtensionByPoint(app, AppDestroyPoint.class, lifecycleExtension);

        return app;
    }

}
