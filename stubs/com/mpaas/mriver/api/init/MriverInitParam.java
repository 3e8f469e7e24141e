/* Stand-in for the mPaaS mini-app kernel (a host program): its start settings; started by MP.init, the kernel reports itself ready (no UC core is loaded, so the UC callback only fires when auto init is on). */
package com.mpaas.mriver.api.init;

import com.mpaas.core.MPInitParam;

public class MriverInitParam extends MPInitParam.ComponentInitParam {

    public interface MriverInitCallback {
        void onInit();

        void onError(Exception e);
    }

    public interface UCInitCallback {
        void onInit();

        void onError(Exception e);
    }

    private boolean autoInitUc = true;
    private MriverInitCallback mriverInitCallback;
    private UCInitCallback ucInitCallback;

    public static MriverInitParam getDefault() {
        return new MriverInitParam();
    }

    public MriverInitParam setAutoInitUc(boolean autoInitUc) {
        this.autoInitUc = autoInitUc;
        return this;
    }

    public MriverInitParam setMriverInitCallback(MriverInitCallback callback) {
        this.mriverInitCallback = callback;
        return this;
    }

    public MriverInitParam setUCInitCallback(UCInitCallback callback) {
        this.ucInitCallback = callback;
        return this;
    }

    @Override
    protected void onFrameworkInit() {
        if (mriverInitCallback != null) {
            mriverInitCallback.onInit();
        }
        if (autoInitUc && ucInitCallback != null) {
            ucInitCallback.onError(new Exception("no UC core"));
        }
    }
}
