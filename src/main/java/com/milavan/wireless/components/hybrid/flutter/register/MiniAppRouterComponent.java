package com.milavan.wireless.components.hybrid.flutter.register;

import android.text.TextUtils;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.CNMiniInner;

/**
 * Opens a mini app for a Flutter page ("openMiniApp": appId, and the page and query to open it at).
 */
public class MiniAppRouterComponent implements IComponent {

    @Override
    public String getName() {
        return "MiniAppRouterComponent";
    }

    @Override
    public boolean onAction(ComponentAction action) {
        if (!"openMiniApp".equals(action.getActionName())) {
            return false;
        }
        String appId = action.getParamItem("appId");
        if (TextUtils.isEmpty(appId)) {
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.error("no appId"));
            return false;
        }
        String page = action.getParamItem("page");
        String query = action.getParamItem("query");
        CNMiniInner.openPageWithQueryString(appId, page, query);
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(Boolean.TRUE));
        return true;
    }
}
