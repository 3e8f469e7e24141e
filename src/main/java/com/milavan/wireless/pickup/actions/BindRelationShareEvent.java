package com.milavan.wireless.pickup.actions;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.widget.ShareBindRelationBottomSheet;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * The share button of the bind-relation sheet: shares to WeChat with the relation that the
 * chosen packages give (CampusReplaceTakeDialogManager.commitBindRelation()), without a relation
 * picked on the sheet, then closes the sheet.
 */
public class BindRelationShareEvent implements CNDxManager.DXEventListener {

    private static final String TAG = "DXGgBindRelationShareEvent";

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggBindRelationShare");
        try {
            CampusReplaceTakeDialogManager.getInstance().commitBindRelation();
            if (ShareBindRelationBottomSheet.mShareBindRelationBottomSheet != null) {
                ShareBindRelationBottomSheet.mShareBindRelationBottomSheet.dismiss();
            }
            StatisticsTracker.trackClick("Page_CNHome", "takeover_pkg_and_invite_share_button_click");
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "takeoverInviteShare", e, new HashMap<String, String>());
        }
    }
}
