/*
 * Base type for the collectors: callers use initialize, collect and shutdown, which forward to the
 * abstract init, collectWithDataItem and destroy that each subclass implements. onLoginSuccess
 * does nothing apart from the $ipChange dispatch, and subclasses may override it.
 */
package com.milavan.wireless.monitor.global.collect;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;

public abstract class CNMonitorCollectorProtocol {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns whether the item was accepted; the subclasses shown return false for a null or
     * invalid item.
     */
    public abstract boolean collectWithDataItem(CNMonitorDataItem item);

    public abstract void destroy();

    public abstract void init();

    public void initialize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfd40445", new Object[]{this});
        } else {
            init();
        }
    }

    public boolean collect(CNMonitorDataItem item) {
        IpChange ipChange = $ipChange;
        // Returns the subclass's own result unchanged, so false means the item was rejected or
        // could not be sent.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("fdd76a64", new Object[]{this, item})).booleanValue() : collectWithDataItem(item);
    }

    public void shutdown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfe21bc6", new Object[]{this});
        } else {
            destroy();
        }
    }

    public void onLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da82da9f", new Object[]{this, loginSuccessEvent});
        }
    }
}
