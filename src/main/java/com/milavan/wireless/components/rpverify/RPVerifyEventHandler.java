/*
 * Connects RPManager to the user-verify requests and their replies. It registers with the default
 * EventBus when constructed, starts status and token queries on UserVerifyMtopModel, and passes
 * each RPResultEvent and RPTokenEvent it receives on to RPManager. The request methods return
 * nothing; results reach RPManager only through the onEvent methods.
 */
package com.milavan.wireless.components.rpverify;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.event.RPResultEvent;
import com.milavan.wireless.components.event.RPTokenEvent;
import com.milavan.wireless.mvp.model.impl.mtop.UserVerifyMtopModel;

import de.greenrobot.event.EventBus;

public class RPVerifyEventHandler {
    public static transient volatile IpChange $ipChange;
    private RPManager rpManager;

    public RPVerifyEventHandler(RPManager rPManager) {
        // Once this object is registered, EventBus delivers events to the onEvent methods below,
        // matched by name and parameter type.
        EventBus.getDefault().register(this);
        this.rpManager = rPManager;
    }

    public void destory() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Unregisters before rpManager is cleared, so no event arrives here after the manager
            // reference is gone.
            EventBus.getDefault().unregister(this);
            this.rpManager = null;
            return;
        }
        ipChange.ipc$dispatch("f0306f9b", new Object[]{this});
    }

    public void requestStatusCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            UserVerifyMtopModel.getInstance().queryUserVerifyStatus();
        } else {
            ipChange.ipc$dispatch("be0e1557", new Object[]{this});
        }
    }

    public void requestVerifyToken() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            UserVerifyMtopModel.getInstance().queryUserVerifyToken();
        } else {
            ipChange.ipc$dispatch("be1c2cd8", new Object[]{this});
        }
    }

    public void onEvent(RPResultEvent rPResultEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The success flag and result are passed through unchanged; RPManager turns them into
            // a status.
            this.rpManager.notifyCheckResult(rPResultEvent.isSuccess(), rPResultEvent.result);
            return;
        }
        ipChange.ipc$dispatch("d296a4e7", new Object[]{this, rPResultEvent});
    }

    public void onEvent(RPTokenEvent rPTokenEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rpManager.handleTokenEvent(rPTokenEvent);
        } else {
            ipChange.ipc$dispatch("d2971946", new Object[]{this, rPTokenEvent});
        }
    }
}
