/* Stand-in for the Paladin components' IPC handler: it takes the component requests other processes send; the app runs in one process, so none arrive and nothing is handled. */
package com.alipay.mobile.paladin.component.ipc;

import android.os.Handler;
import android.os.Looper;

public class PldComponentIpcHandler extends Handler {

    public PldComponentIpcHandler(Looper looper) {
        super(looper);
    }
}
