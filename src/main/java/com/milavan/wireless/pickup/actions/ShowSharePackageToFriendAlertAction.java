/*
 * Component action that shows the screenshot share dialog for inviting a friend to bind. The
 * "param" item must be a String, which is parsed as JSON into CampusScreenShotData. The action's
 * context, cast to Activity, hosts the dialog, which opens with the SCREEN_SHOT invite channel. A
 * missing or non-String param, or a null context, only triggers a toast in debug builds. An empty
 * success result is always stored for the action id, and the method returns false.
 */
package com.milavan.wireless.pickup.actions;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.campus.CampusScreenShotData;
import com.milavan.wireless.replacetake.campus.InviteBindChannel;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

public class ShowSharePackageToFriendAlertAction implements IAction {
    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult result;
        if (action.getParamItem("param") instanceof String && action.getContext() != null) {
            CampusScreenShotData p = JSON.parseObject((String) action.getParamItem("param"), CampusScreenShotData.class);
            CampusReplaceTakeDialogManager.getInstance().withInviteChannel(InviteBindChannel.SCREEN_SHOT).showScreenShot((Activity) action.getContext(), p);
        } else {
            if (AppUtils.isDebugMode()){
                ToastUtil.show(MilavanApplication.getInstance(), "GetTakeCodeImageUrlAction getParamItem is null or Context is null");
            }
        }
        result = ComponentResult.successWithNoKey("");
        ComponentAction.Companion.setActionResult(action.getActionId(), result);
        return false;
    }

    @Override
    public String getActionName() {
        return "showSharePackageToFriendAlert";
    }
}
