/*
 * Action named getDXGGOpenUrlEvent: each call hands back a fresh DXOpenUrlEvent, built with the
 * no-argument constructor and so with no package-button callback, as a keyless success result
 * under the action's id.
 */
package com.milavan.wireless.homepage.actions;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

public class DXOpenUrlAction implements IHomePageAction {
    /**
     * Static hook consulted first; when it holds an IpChange, ipc$dispatch runs instead of the
     * body.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.milavan.wireless.homepage.actions.IHomePageAction
    public boolean onActionCall(ComponentAction componentAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("dbef6514", new Object[]{this, componentAction})).booleanValue();
        }
        ComponentResult successWithNoKey = ComponentResult.successWithNoKey(new DXOpenUrlEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), successWithNoKey);
        // On the local path the result travels through setActionResult and false is returned.
        return false;
    }

    @Override // com.milavan.wireless.homepage.actions.IHomePageAction
    public String getActionName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("cd957182", new Object[]{this});
        }
        return "getDXGGOpenUrlEvent";
    }
}
