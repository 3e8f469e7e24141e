package com.milavan.commonlibrary.router;

import android.content.Context;
import android.os.Bundle;

import com.milavan.commonlibrary.router.biz.GuoGuoRouterProvider;
import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;

/**
 * The router as a component: "Router" opens the "url" param from the "context" param (the
 * application when none is given) with the "extras" bundle, for a result when "requestCode" is
 * positive and the context an activity; "RouterManagerInit" sets up the router's processors.
 */
public class RouterComponent implements IComponent {

    private static final String TAG = "RouterComponent";

    @Override
    public String getName() {
        return "RouterComponent";
    }

    @Override
    public boolean onAction(ComponentAction action) {
        if ("RouterManagerInit".equals(action.getActionName())) {
            RouterManager.getInstantse(MilavanApplication.getInstance()).init(new GuoGuoRouterProvider());
        }
        if ("Router".equals(action.getActionName())) {
            Context context = action.getParamItem("context");
            String url = action.getParamItem("url");
            if (context == null) {
                context = MilavanApplication.getInstance();
            }
            Router router = Router.from(context);
            Bundle extras = action.getParamItem("extras");
            if (extras != null) {
                router.withExtras(extras);
            }
            Integer requestCode = action.getParamItem("requestCode");
            if (requestCode != null && requestCode > 0 && context instanceof android.app.Activity) {
                router.forResult(requestCode);
            }
            boolean opened = router.toUri(url);
            MilavanLog.i(TAG, "route " + url + " opened=" + opened);
        }
        return false;
    }
}
