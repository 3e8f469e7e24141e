/*
 * Creates mini-app pages through the parent factory and adds two things first. On the first page
 * of each app, it registers a CNPageLifeCycleExtension for nine page lifecycle points. On every
 * page, it derives a page name from the fragment of the page path and reports it with app id and
 * version.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.page.PageDestroyPoint;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageExitPoint;
import com.alibaba.ariver.app.api.point.page.PageHidePoint;
import com.alibaba.ariver.app.api.point.page.PageInitPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.app.api.point.page.PageShowPoint;
import com.alibaba.ariver.app.api.point.page.PageStartedPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alipay.mobile.nebulax.integration.mpaas.NebulaPageFactory;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.CNMiniBuryPageNameManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.api.CNMiniAppPageBuryApi;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CNMiniPageFactory extends NebulaPageFactory {

    /**
     * Weak keys let an app drop out once nothing else references it. The synchronized wrapper
     * makes add an atomic check-and-insert, so two threads creating first pages of the same app
     * register only once.
     */
    private static final Set<App> REGISTERED_APPS =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<App, Boolean>()));

    public CNMiniPageFactory() {
        super();
    }

    //应该在createPage时为小程序添加一些自定义的页面生命周期扩展点
    @Override
    public PageNode createPage(App app, String pagePath, Bundle startParams, Bundle fullParam) {
        // An extension instance is created and registered against the app on its first page only.
        if (REGISTERED_APPS.add(app)) {
            CNPageLifeCycleExtension lifecycleExtension = new CNPageLifeCycleExtension();
            ExtensionManager extensionManager = RVProxy.get(RVExtensionService.class).getExtensionManager();
            extensionManager.registerExtensionByPoint(app, PageInitPoint.class, lifecycleExtension);
            extensionManager.registerExtensionByPoint(app, PageShowPoint.class, lifecycleExtension);
            extensionManager.registerExtensionByPoint(app, PageResumePoint.class, lifecycleExtension);
            extensionManager.registerExtensionByPoint(app, PageDestroyPoint.class, lifecycleExtension);
            extensionManager.registerExtensionByPoint(app, PageEnterPoint.class, lifecycleExtension);
            extensionManager.registerExtensionByPoint(app, PageExitPoint.class, lifecycleExtension);
            extensionManager.registerExtensionByPoint(app, PageHidePoint.class, lifecycleExtension);
            extensionManager.registerExtensionByPoint(app, PagePausePoint.class, lifecycleExtension);
            extensionManager.registerExtensionByPoint(app, PageStartedPoint.class, lifecycleExtension);
        }
        // A fresh reporting object is made for each page.
        CNMiniAppPageBuryApi buryApi = new CNMiniAppPageBuryApi();
        // Stays empty when the path is null, empty or has no '#', and the empty name is still
        // reported.
        String pageName = "";
        if (!TextUtils.isEmpty(pagePath) && pagePath.indexOf("#") != -1) {
            // Only the first '?' and first '#' are used. For "a?x=1#home", '?' at 1 comes before
            // '#' at 5, giving "home". For "a#home?x=1", '#' at 1 and '?' at 6 give substring(2,
            // 6) = "home".
            int index = pagePath.indexOf("?");
            if (index == -1) {
                // With no query, everything after the first '#' is the name, e.g. "pages#detail"
                // gives "detail".
                pageName = pagePath.substring(pagePath.indexOf("#") + 1);
            } else if (index < pagePath.indexOf("#")) {
                //找到第一个“#”，从第一个“#”截取到结尾
                pageName = pagePath.substring(pagePath.indexOf("#") + 1);
            } else {
                //从#到？为基页面名称
                pageName = pagePath.substring(pagePath.indexOf("#") + 1, index);
            }
        }
        // Reporting happens before the parent builds the page. It passes the name
        // CNMiniBuryPageNameManager currently holds alongside the name just derived.
        buryApi.buryAppPage(app.getAppId(), CNMiniBuryPageNameManager.getCurrentPageName(), pageName, app.getAppVersion());
        // The parent factory still builds the page; this override only adds registration and
        // reporting.
        return super.createPage(app, pagePath, startParams, fullParam);
    }
}
