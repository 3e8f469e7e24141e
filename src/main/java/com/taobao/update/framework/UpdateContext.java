package com.taobao.update.framework;

import android.content.Context;

import com.taobao.update.apk.MainUpdateData;

/**
 * The state of one update run, handed from step to step.
 */
public class UpdateContext extends TaskInfo {

    public String errorMsg;

    public Context appContext;

    /**
     * The run was started by the app itself rather than by the user.
     */
    public boolean background;

    /**
     * A step asks the flow to show the update dialog.
     */
    public boolean showDialog;

    public MainUpdateData mainUpdate;

    /**
     * The app runs in safe mode (after repeated crashes at start).
     */
    public boolean safeMode;

    /**
     * The current network is not one the update may download on.
     */
    public boolean networkLimited;

    public boolean isSafeMode() {
        return safeMode;
    }

    public boolean isNetworkLimited() {
        return networkLimited;
    }

    @Override
    public String toString() {
        return "UpdateContext{success=" + success + ", errorCode=" + errorCode + ", errorMsg='" + errorMsg
                + "', background=" + background + ", " + super.toString() + "}";
    }
}
