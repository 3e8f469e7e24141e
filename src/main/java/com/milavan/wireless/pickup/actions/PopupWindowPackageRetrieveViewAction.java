/*
 * Component action that opens a PackageRetrievePopup anchored to a supplied root view. It reads
 * rootView, presenter and param from the action. It shows the popup from the JSON param only when
 * the context is an Activity and both rootView and presenter are present; otherwise it shows a
 * toast, and only in debug builds. In either case it stores an empty success result for the action
 * id and returns false.
 */
package com.milavan.wireless.pickup.actions;

import android.app.Activity;
import android.view.View;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.view.widget.PackageRetrievePopup;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

public class PopupWindowPackageRetrieveViewAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult result;

        View rootView = (View) action.getParamItem("rootView");
        BasePresenter presenter = (BasePresenter) action.getParamItem("presenter");
        // param is not checked and is passed on even when it is null.
        String param = (String) action.getParamItem("param");

        if (action.getContext() instanceof Activity && null != rootView && null != presenter){
            PackageRetrievePopup popup = new PackageRetrievePopup(action.getContext());
            popup.showFromJson(rootView,param, presenter);
        } else {
            if (AppUtils.isDebugMode()){
                ToastUtil.show(MilavanApplication.getInstance(), "PopupWindowPackageRetrieveView param error");
            }
        }
        result = ComponentResult.successWithNoKey("");
        ComponentAction.Companion.setActionResult(action.getActionId(), result);
        return false;
    }

    @Override
    public String getActionName() {
        return "PopupWindowPackageRetrieveView";
    }
}
