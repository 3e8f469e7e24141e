package com.milavan.wireless.replacetake.component;

import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.campus.InviteBindChannel;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

/**
 * The WeChat card button of the replace-take dialog: shares the chosen packages to WeChat with
 * the relation code in objects[0] (none when absent), on the replace-take channel.
 */
public class ReplaceTakeShareWxCardEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        try {
            String relationCode = objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
            CampusReplaceTakeDialogManager.getInstance().withInviteChannel(InviteBindChannel.REPLACE_TAKE).shareToWeChat(relationCode);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "LDReplaceTakeShareWxCard", e, new HashMap<String, String>());
        }
    }
}
