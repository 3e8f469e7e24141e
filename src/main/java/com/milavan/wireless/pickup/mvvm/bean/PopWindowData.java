/*
 * Bundles the PickUpJsManager and PickUpPageData for a pop window. Each getter and setter first
 * checks the static $ipChange hook. When the hook is set, the call is forwarded to ipc$dispatch
 * with the receiver and argument, and its result is returned without touching the field. Otherwise
 * the private field is read or written directly.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.pickup.bifrost.PickUpJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpPageData;

public class PopWindowData {

    /**
     * Static, so one hook affects every instance; a null hook means plain field access.
     */
    public transient volatile static IpChange $ipChange;
    private PickUpJsManager pickUpJsManager;

    private PickUpPageData pickUpPageData;

    public PickUpJsManager getPickUpJsManager() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The dispatched result is cast to PickUpJsManager, so the hook must return that type
            // or null.
            return (PickUpJsManager) change.ipc$dispatch("Ag.()Lcom/milavan/wireless/pickup/bifrost/PickUpJsManager;", new Object[]{this});
        }
        return pickUpJsManager;
    }

    public void setPickUpJsManager(PickUpJsManager pickUpJsManager) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/milavan/wireless/pickup/bifrost/PickUpJsManager;)V", new Object[]{this, pickUpJsManager});
            return;
        }
        this.pickUpJsManager = pickUpJsManager;
    }

    public PickUpPageData getPickUpPageData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PickUpPageData) change.ipc$dispatch("Ar.()Lcom/milavan/wireless/pickup/entity/page/PickUpPageData;", new Object[]{this});
        }
        return pickUpPageData;
    }

    public void setPickUpPageData(PickUpPageData pickUpPageData) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.(Lcom/milavan/wireless/pickup/entity/page/PickUpPageData;)V", new Object[]{this, pickUpPageData});
            return;
        }
        this.pickUpPageData = pickUpPageData;
    }
}
