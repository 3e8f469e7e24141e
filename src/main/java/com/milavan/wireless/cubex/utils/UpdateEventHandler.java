/*
 * Handles the version-check tap in a template: it records two statistics for the update button,
 * then asks a lazily created updater to check for a new version for the current foreground
 * activity with the UNLIMITED remind type.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.components.update.MilavanAppUpdater;
import com.milavan.wireless.update.RemindType;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import unnamed.StatisticsTracker;

public class UpdateEventHandler extends DXAbsEventHandler {
    /**
     * Created on the first tap and reused for later taps on the same handler instance.
     */
    private MilavanAppUpdater updateChecker;

    public static final long serialVersionUID =  4622096618675690936L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(args, context);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        StatisticsTracker.ctrlClick("version");
        StatisticsTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-update", "a312p.7909454.area.5");
        if (updateChecker == null) {
            updateChecker = new MilavanAppUpdater();
        }
        // Any Throwable from the check is caught and its stack trace printed, so errors do not
        // propagate out of handleEvent.
        try {
            updateChecker.checkUpdateWithRemind(CurrentActivityTracker.getInstance().getCurrentActivity(), RemindType.UNLIMITED);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
