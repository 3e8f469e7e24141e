/*
 * Handles a checkbox tap in the bind-relation sheet. The first event argument names the box that
 * was tapped, the current template data is read into a BindRelationBean, and the bean's check
 * fields are updated. The whole bean is then serialized and pushed back to the static
 * ShareBindRelationBottomSheet instance so the sheet can redraw. The friend and classmate boxes
 * act as a pair, where checking one clears the other, while the remind box toggles on its own.
 * Failures inside the try block are recorded with the monitor.
 */
package com.milavan.wireless.pickup.actions;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.mvvm.bean.BindRelationBean;
import com.milavan.wireless.replacetake.widget.ShareBindRelationBottomSheet;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * 绑定关系checkbox点击弹窗dx事件
 */
public class BindRelationCheckBoxChangeEvent implements CNDxManager.DXEventListener {

    private String TAG = "DXGgBindRelationCheckBoxChangeEvent";

    /**
     * These key values arrive from the template as the first argument and select the branch below.
     */
    private final String friendCheckKey = "friendCheck";
    private final String schoolMateCheckKey = "schoolMateCheck";
    private final String remindCheckKey = "remindCheck";

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggBindRelationCommit");

        if (objects == null || objects.length == 0){
            return;
        }

        MilavanLog.d(TAG, "#bindRelationCheckBoxChange data=" + Arrays.toString(objects));

        dxRuntimeContext.getContext();

        // The bean is built from the runtime context's data, not from the event arguments, so it
        // reflects the state the template last rendered.
        BindRelationBean relationBean = JSON.toJavaObject(dxRuntimeContext.getData(), BindRelationBean.class);

        try {
            String key = (String) objects[0];
            if (TextUtils.equals(friendCheckKey, key)) {
                // Only an unchecked friend box (null or "0") changes anything; tapping an
                // already-checked box leaves the bean as it is and tracks nothing. Checking it
                // clears schoolMateCheck and sets bindType "1", which BindRelationCommitEvent
                // later maps to the friend relation.
                if (relationBean.bizData.friendCheck == null || TextUtils.equals("0",relationBean.bizData.friendCheck)) {
                    relationBean.bizData.friendCheck = "1";
                    relationBean.bizData.schoolMateCheck = "0";
                    relationBean.bizData.bindType = "1";
                    StatisticsTracker.trackClick("Page_CNHome","takeover_pkg_choose_friendrelation_click");
                }
            }
            else if (TextUtils.equals(schoolMateCheckKey, key)) {
                // Mirror of the friend branch: it sets schoolMateCheck, clears friendCheck and
                // sets bindType "2", which maps to the schoolMate relation.
                if (relationBean.bizData.schoolMateCheck == null || TextUtils.equals("0", relationBean.bizData.schoolMateCheck)) {
                    relationBean.bizData.friendCheck = "0";
                    relationBean.bizData.schoolMateCheck = "1";
                    relationBean.bizData.bindType = "2";
                    StatisticsTracker.trackClick("Page_CNHome","takeover_pkg_choose_classmate_click");
                }
            }
            else if (TextUtils.equals(remindCheckKey, key)) {
                // The remind box toggles: null or "1" becomes "0", and any other value becomes
                // "1", so a missing value is treated as checked.
                if (relationBean.bizData.remindCheck == null || TextUtils.equals("1", relationBean.bizData.remindCheck)) {
                    relationBean.bizData.remindCheck = "0";
                } else {
                    relationBean.bizData.remindCheck = "1";
                }
            }

            // The bean is sent back even when no branch changed it, as with an unknown key.
            String bindRelationBeanStr = JSON.toJSONString(relationBean);
            ShareBindRelationBottomSheet.mShareBindRelationBottomSheet.refreshData(bindRelationBeanStr);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "bindRelationEvent", e, new HashMap<String, String>());
            e.printStackTrace();
        }
    }
}
