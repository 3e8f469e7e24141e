package com.taobao.cainiao.service.support;

import android.content.Context;

import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;
import com.taobao.cainiao.service.ShareService;
import com.taobao.cainiao.service.manager.CNServiceManager;

/**
 * Shares through the ShareService registered with CNServiceManager; does nothing while none is
 * registered.
 */
public class ShareSupport {
    private static final ShareSupport INSTANCE = new ShareSupport();

    public static ShareSupport getInstance() {
        return INSTANCE;
    }

    public void share(Context context, ShareEntity shareEntity) {
        ShareService service = CNServiceManager.getInstance().findServiceByInterface(ShareService.class.getName());
        if (service != null) {
            service.share(context, shareEntity);
        }
    }
}
