/*
 * Initialises routing at startup: it gets the RouterManager for the application through
 * getInstantse and calls init with a new GuoGuoRouterProvider.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.commonlibrary.router.biz.GuoGuoRouterProvider;
import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.wireless.MilavanApplication;
import com.pnf.dex2jar0;

public class RouterInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        RouterManager routerManager = RouterManager.getInstantse(MilavanApplication.getInstance());
        routerManager.init(new GuoGuoRouterProvider());
    }
}
