package com.taobao.cainiao.service.support;

import android.content.Context;
import android.os.Bundle;

import com.taobao.cainiao.service.RouterService;
import com.taobao.cainiao.service.manager.CNServiceManager;

/**
 * Opens pages through the RouterService registered with CNServiceManager; does nothing while
 * none is registered.
 */
public class RouterSupport {
    private static final RouterSupport INSTANCE = new RouterSupport();

    public static RouterSupport getInstance() {
        return INSTANCE;
    }

    private RouterService service() {
        return CNServiceManager.getInstance().findServiceByInterface(RouterService.class.getName());
    }

    public void navigation(Context context, String url) {
        RouterService service = service();
        if (service != null) {
            service.navigation(context, url);
        }
    }

    public void navigation(Context context, String url, Bundle extra) {
        RouterService service = service();
        if (service != null) {
            service.navigation(context, url, extra);
        }
    }

    public void navigation(Context context, String url, Bundle extra, int requestCode) {
        RouterService service = service();
        if (service != null) {
            service.navigation(context, url, extra, requestCode);
        }
    }
}
