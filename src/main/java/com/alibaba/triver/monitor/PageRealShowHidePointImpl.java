/*
 * Tells the monitor proxy when a page really appears or disappears. Both callbacks return early
 * for a null page, for apps where the URL check says to skip page monitoring, and when the config
 * switch disables page monitoring. The same filters therefore apply to appear and disappear
 * events, and the lifecycle hooks do nothing.
 */
package com.alibaba.triver.monitor;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageRealShowHidePoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;

public class PageRealShowHidePointImpl implements PageRealShowHidePoint {
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onPageRealShow(Page page) {
        if (page == null) {
            return;
        }

        if(TRiverUrlUtils.shouldSkipPageMonitor(page.getApp())) {
            return;
        }
        if(TROrangeController.isPageMonitorDisabled(page.getApp())){
            return;
        }
        RVProxy.get(ITriverMonitorProxy.class).pageAppear(page);
    }

    @Override
    public void onPageRealHide(Page page) {
        if (page == null) {
            return;
        }
        if(TRiverUrlUtils.shouldSkipPageMonitor(page.getApp())) {
            return;
        }
        if(TROrangeController.isPageMonitorDisabled(page.getApp())){
            return;
        }
        RVProxy.get(ITriverMonitorProxy.class).pageDisappear(page);
    }
}
