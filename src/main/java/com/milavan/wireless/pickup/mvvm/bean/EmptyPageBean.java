/*
 * Holds a flag saying whether the pickup page is empty, together with the PickUpPageData it refers
 * to. Every accessor first checks the static $ipChange hook. When the hook is set, the call goes
 * to its ipc$dispatch and that result is used, so the field is neither read nor written.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.pickup.entity.page.PickUpPageData;

public class EmptyPageBean {

    /**
     * Static, so one hook affects every instance; when it is null, accessors fall through to plain
     * field access.
     */
    public transient volatile static IpChange $ipChange;
    private boolean empty;
    private PickUpPageData pickUpPageData;

    public boolean isEmptyPage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("Aq.()Z", new Object[]{this});
        }
        return empty;
    }

    public void setEmpty(boolean empty) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Arguments go as an Object array led by the receiver, with the primitive boxed first.
            change.ipc$dispatch("bd.(Z)V", new Object[]{this, new Boolean(empty)});
            return;
        }
        this.empty = empty;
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
