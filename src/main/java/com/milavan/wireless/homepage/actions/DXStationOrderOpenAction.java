/*
 * Action named getDXStationOrderOpenAction: each call builds a DXStationOrderOpenEvent from the
 * calling action's context and stores it, as a keyless successful ComponentResult, under that
 * action's id.
 */
package com.milavan.wireless.homepage.actions;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

public class DXStationOrderOpenAction implements IHomePageAction {
    /**
     * Static hook consulted before each method body; a set IpChange answers through ipc$dispatch
     * and the body below is skipped.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.milavan.wireless.homepage.actions.IHomePageAction
    public boolean onActionCall(ComponentAction componentAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("dbef6514", new Object[]{this, componentAction})).booleanValue();
        }
        // The event is constructed with componentAction's context, so one is created per call
        // rather than shared.
        ComponentResult successWithNoKey = ComponentResult.successWithNoKey(new DXStationOrderOpenEvent(componentAction.getContext()));
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), successWithNoKey);
        return false;
    }

    @Override // com.milavan.wireless.homepage.actions.IHomePageAction
    public String getActionName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("cd957182", new Object[]{this});
        }
        return "getDXStationOrderOpenAction";
    }
}
