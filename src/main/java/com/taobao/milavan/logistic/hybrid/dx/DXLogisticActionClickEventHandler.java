/*
 * Handles a DinamicX click event by passing its first argument to the JS manager as a button
 * click, but only when that argument is a non-empty string. Every call logs its arguments first. A
 * null or empty argument array, a non-string or empty first argument, or a null manager ends the
 * call with no effect.
 */
package com.taobao.milavan.logistic.hybrid.dx;

import android.text.TextUtils;

import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.track.LogisticLog;

import java.util.Arrays;

public class DXLogisticActionClickEventHandler extends DXAbsEventHandler {
    private final LogisticDetailJsManager mJsManager;
    /**
     * 对应
     *
     * @LogisticActionClick EventID
     */
    public final static long DX_EVENT_LOGISTICACTIONCLICK = 4923757259466416821L;

    public DXLogisticActionClickEventHandler(LogisticDetailJsManager jsManager) {
        mJsManager = jsManager;
    }

    /**
     * Adds nothing beyond the parent's own preparation.
     */
    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(args, dxRuntimeContext);
    }

    /**
     * 将第一个参数作为按钮事件转发给 JS 管理器
     */
    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {

        // Logged at error level for every event, including those that are then ignored.
        LogisticLog.e("DXLogisticActionClickEventHandler", args != null ? Arrays.toString(args) : "args is null");

        if (args == null || args.length == 0) {
            return;
        }

        if (!checkStringObject(args[0])) {
            return;
        }
        String eventString = (String) args[0];

        if (mJsManager != null && !TextUtils.isEmpty(eventString)) {
            mJsManager.packageButtonClick(eventString);
        }
    }

    /**
     * Returns true only for a non-null String with at least one character; for example, "" and the
     * Integer 42 both give false.
     */
    boolean checkStringObject(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof String)) {
            return false;
        }
        String value = (String) obj;
        return !TextUtils.isEmpty(value);
    }


}
