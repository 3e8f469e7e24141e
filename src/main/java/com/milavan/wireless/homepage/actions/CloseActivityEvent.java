/*
 * Finishes the activity that CurrentActivityTracker reports as current whenever a DinamicX event
 * reaches this listener with at least one argument; the argument values themselves are not read.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Activity;

import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;

public class CloseActivityEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return;
        }

        Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
        // With no tracked activity the event does nothing.
        if(currentActivity != null){
            currentActivity.finish();
        }
    }
}
