/*
 * Handles the confirm button of the bind-relation sheet. It reads the template data into a
 * BindRelationBean and turns its bindType into a relation name. When the remind box is "1", it
 * stores a per-user preference. It then asks CampusReplaceTakeDialogManager to commit the
 * relation, closes the sheet if one exists, and tracks the click. An exception anywhere in that
 * sequence is recorded with the monitor, and the remaining steps are skipped.
 */
package com.milavan.wireless.pickup.actions;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.mvvm.bean.BindRelationBean;
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.widget.ShareBindRelationBottomSheet;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * 绑定关系弹窗确认dx事件
 */
public class BindRelationCommitEvent implements CNDxManager.DXEventListener {

    private String TAG = "DXGgBindRelationCommitEvent";

    private static final String schoolMateRelation= "schoolMate";
    private static final String FRIEND = "friend";

    /**
     * Public prefix for the preference key; the current user id is appended so that each account
     * keeps its own setting.
     */
    public static final String bindRelationNoNoticeKey = "bind_relation_dialog_no_notice";

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggBindRelationCommit");

        if (objects == null || objects.length == 0){
            return;
        }

        MilavanLog.d(TAG, "#bindRelationCommit data=" + Arrays.toString(objects));

        dxRuntimeContext.getContext();

        try {
            BindRelationBean relationBean = JSON.toJavaObject(dxRuntimeContext.getData(), BindRelationBean.class);

            String bindType = mapBindTypeToRelation(relationBean.bizData.bindType);

            if (TextUtils.equals("1", relationBean.bizData.remindCheck)) {
                // Stores false under the prefix plus the user id; for example, user id "42" gives
                // the key "bind_relation_dialog_no_notice42".
                SharedPreUtils.getInstance().saveStorage(bindRelationNoNoticeKey + LoginUserInfoUtils.getInstance().getUserId(), false);
                StatisticsTracker.trackClick("Page_CNHome", "takeover_pkg_and_invite_yes_button_click_no_remind");
            }
            CampusReplaceTakeDialogManager.getInstance().commitBindRelation(bindType);
            // The static sheet reference may be null, so it is checked before the sheet is
            // dismissed.
            if (ShareBindRelationBottomSheet.mShareBindRelationBottomSheet != null){
                ShareBindRelationBottomSheet.mShareBindRelationBottomSheet.dismiss();
            }
            StatisticsTracker.trackClick("Page_CNHome", "takeover_pkg_and_invite_yes_button_click");
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "takeoverInvite", e, new HashMap<String, String>());
            e.printStackTrace();
        }
    }


    /**
     * Maps the bindType codes written by BindRelationCheckBoxChangeEvent: "1" gives "friend" and
     * "2" gives "schoolMate". Any other value, including null, gives null, which is passed to
     * commitBindRelation unchanged.
     */
    public static String mapBindTypeToRelation(String bindType) {
        String bindRelation = null;
        if (TextUtils.equals(bindType, "1")) {
            bindRelation = FRIEND;
        } else if (TextUtils.equals(bindType, "2")) {
            bindRelation = schoolMateRelation;
        }
        return bindRelation;
    }
}
