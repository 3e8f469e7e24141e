package com.milavan.wireless.pickup.actions;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.dto.PickupPageContentViewDto;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

/**
 * Opens the pickup-help panel for the station and parcels that the page hands over (param
 * "param", JSON of the panel's content). The context must be an Activity.
 */
public class GetTakeCodeImageUrlAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        if (action.getParamItem("param") instanceof String && action.getContext() instanceof Activity) {
            PickupPageContentViewDto dto = JSON.parseObject((String) action.getParamItem("param"), PickupPageContentViewDto.class);
            CampusReplaceTakeDialogManager.getInstance().showPickupPage((Activity) action.getContext(), dto, "askingforhelpshow");
        } else if (AppUtils.isDebugMode()) {
            ToastUtil.show(MilavanApplication.getInstance(), "GetTakeCodeImageUrlAction getParamItem is null or Context is null");
        }
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(""));
        return false;
    }

    @Override
    public String getActionName() {
        return "getTakeCodeImageUrl";
    }
}
