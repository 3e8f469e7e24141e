// Stand-in for the maker's device evaluator start-up: keeps the context, handler and listener it is
// given. No evaluator runs, so the listener is never told of a device level.
package com.ali.alihadeviceevaluator;

import android.content.Context;
import android.os.Handler;

public class AliHardwareInitializer {

    private Handler handler;
    private HardwareListener listener;

    public AliHardwareInitializer d(Context context) {
        AliHAHardware.cP().context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public AliHardwareInitializer b(Handler handler) {
        this.handler = handler;
        return this;
    }

    public AliHardwareInitializer b(HardwareListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
    }

    public interface HardwareListener {
        void onDeviceLevelChanged(int level, float score);
    }
}
