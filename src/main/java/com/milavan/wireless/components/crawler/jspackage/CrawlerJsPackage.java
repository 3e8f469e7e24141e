/*
 * Hands the hybrid bridge the crawler's three JS-callable modules (cookie, crawler log and crawler
 * request) in a new list, unless the static $ipChange hook is set, in which case the hook's result
 * is returned instead.
 */
package com.milavan.wireless.components.crawler.jspackage;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.crawler.hybrid.JsHybridCookieModule;
import com.milavan.wireless.components.crawler.hybrid.JsHybridCrawlerLogModule;
import com.milavan.wireless.components.crawler.hybrid.JsHybridCrawlerRequestModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Js Package实现类
 */
public class CrawlerJsPackage implements BifrostHybridManager {
    /**
     * When non-null, createHybridModules forwards its call to this hook and returns the hook's
     * result rather than running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public List<BaseHybridModule> createHybridModules() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("2f204431", new Object[]{this});
        }
        // Each unhooked call builds new module instances in a new list, so no two calls share
        // module objects.
        List<BaseHybridModule> cnPlatformModuleList = new ArrayList<>();
        cnPlatformModuleList.add(new JsHybridCookieModule());
        cnPlatformModuleList.add(new JsHybridCrawlerLogModule());
        cnPlatformModuleList.add(new JsHybridCrawlerRequestModule());

        return cnPlatformModuleList;
    }
}
