/*
 * Persists a DinamicX switch toggle and asks widgets to refresh. handleEvent reads the component
 * id from objects[1] and the checked state from the DXCheckBoxEvent. For each of three known ids
 * it stores the boolean in SimpleSP under that same id, records a click named by id and state,
 * logs, and posts a RefreshWidgetEvent on the default EventBus; any other id does nothing.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.RefreshWidgetEvent;
import com.milavan.wireless.utils.SimpleSP;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXCheckBoxEvent;

import de.greenrobot.event.EventBus;

import unnamed.StatisticsTracker;

/**
 * 用于处理 switch组件状态改变事件
 */
public class SwitchChangeEventHandler extends com.taobao.android.dinamicx.a_2 {

    public static final long EVENT_ID = 238838838311075005L;

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        // objects[0] is never read, yet at least two entries are required because the id sits at
        // index 1.
        if (objects.length <= 1 || !(dxExpressionEvent instanceof DXCheckBoxEvent)) {
            //参数格式不符合，或者event不是预期当中的event
            return;
        }
        String componentKey = objects[1].toString();//dx组件的id
        DXCheckBoxEvent dxCheckBoxEvent = (DXCheckBoxEvent) dxExpressionEvent;
        boolean value = dxCheckBoxEvent.isChecked();//当前switch的状态
        // The three branches differ only in the id; e.g. turning switch_all_pkg off stores false
        // and tracks switch_all_pkg_false.
        if (TextUtils.equals(componentKey, "switch_all_pkg")) {
            SimpleSP.getInstance().saveStorage("switch_all_pkg", value);//存本
            StatisticsTracker.ctrlClickOn("Page_CNWidget", "switch_all_pkg_" + value);
            MilavanLog.i("DXGgWidgetSwitchOnChangeEventHandler", "call widget RefreshWidgetEvent from WIDGET_SWITCH_ALL_PKG");
            // The event is posted after the value is saved, so subscribers reading the stored
            // switch should keep this save-then-notify order.
            EventBus.getDefault().post(new RefreshWidgetEvent());
        } else if (TextUtils.equals(componentKey, "switch_remind_guojiang")) {
            SimpleSP.getInstance().saveStorage("switch_remind_guojiang", value);//存本
            StatisticsTracker.ctrlClickOn("Page_CNWidget", "switch_remind_guojiang_" + value);
            MilavanLog.i("DXGgWidgetSwitchOnChangeEventHandler", "call widget RefreshWidgetEvent from WIDGET_SWITCH_REMIND_GUOJIANG");
            EventBus.getDefault().post(new RefreshWidgetEvent());
        } else if (TextUtils.equals(componentKey, "switch_remind_guoyuan")) {
            SimpleSP.getInstance().saveStorage("switch_remind_guoyuan", value);//存本
            StatisticsTracker.ctrlClickOn("Page_CNWidget", "switch_remind_guoyuan_" + value);
            MilavanLog.i("DXGgWidgetSwitchOnChangeEventHandler", "call widget RefreshWidgetEvent from WIDGET_SWITCH_REMIND_GUOYUAN");
            EventBus.getDefault().post(new RefreshWidgetEvent());
        }
    }
}
