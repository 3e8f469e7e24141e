package com.milavan.wireless.homepage.actions;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;

import java.util.HashMap;

/**
 * Answers "getPackageListJs" with a new package list JS manager, on the action's context or else
 * the application.
 */
public class PackageListJsAction implements IHomePageAction {
    @Override
    public boolean onActionCall(ComponentAction action) {
        Context context = action.getContext() != null ? action.getContext() : MilavanApplication.getInstance();
        PackageListJsManager manager = new PackageListJsManager(context, new HashMap<String, Object>());
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(manager));
        return false;
    }

    @Override
    public String getActionName() {
        return "getPackageListJs";
    }
}
