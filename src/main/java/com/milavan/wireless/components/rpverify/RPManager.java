/*
 * Runs identity verification through a lazily created singleton. On first access it calls c.a with
 * the application context, an RPEnv chosen from the app stage and "INNER". startStatusCheck stores
 * a status callback and asks the event handler for the user's status; startVerify stores an
 * activity and a verify callback and asks for a token. Replies come back through notifyCheckResult
 * and handleTokenEvent. A usable token goes with the stored activity and an anonymous b to c.a,
 * and that b's onFinish maps pass and fail onto the callback.
 */
package com.milavan.wireless.components.rpverify;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.b;
import com.alibaba.security.realidentity.c;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.RPTokenEvent;
import com.milavan.wireless.components.init.Stage;

public class RPManager {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "RPManager";
    /**
     * Created once in getInstance; getEventHandler passes this static field, not this, to the
     * handler.
     */
    private static RPManager instance;
    /**
     * Holds at most one pending status request. A second startStatusCheck made before the result
     * arrives replaces the first callback, which then never hears back.
     */
    private CheckUserRPStatusCallBack checkStatusCallback;
    private RPVerifyEventHandler eventHandler;
    /**
     * Set by startVerify and cleared by handleTokenEvent once a token has been handled, whether
     * verification started or not.
     */
    private Activity mActivity;
    private RPVerifyCallBack verifyCallback;

    public interface CheckUserRPStatusCallBack {
        void verifyResult(RPVerifyStatus rPVerifyStatus);
    }

    public interface RPVerifyCallBack {
        void verifyFailed();

        void verifyPassed();
    }

    private RPManager() {
    }

    public static synchronized RPManager getInstance() {
        // This block and the synchronized method both lock RPManager.class, so on the local path
        // initRpSdk runs once, before any caller gets the instance.
        synchronized (RPManager.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (RPManager) ipChange.ipc$dispatch("64516249", new Object[0]);
            } else if (instance == null) {
                instance = new RPManager();
                initRpSdk();
            }
        }
        return instance;
    }

    /** Makes sure the real-identity SDK is set up before a verification starts. */
    public static void init() {
        getInstance();
    }

    // Initializes the real-identity SDK with the environment matching the app stage.
    private static void initRpSdk() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Example: stage PRE selects RPEnv.PRE and TEST selects RPEnv.DAILY; any other stage
            // falls to default and uses RPEnv.ONLINE.
            switch (MilavanApplication.getInstance().getStage()) {
                case PRE:
                    c.a(MilavanApplication.getInstance().getApplicationContext(), RPEnv.PRE, "INNER");
                    return;
                case TEST:
                    c.a(MilavanApplication.getInstance().getApplicationContext(), RPEnv.DAILY, "INNER");
                    return;
                default:
                    c.a(MilavanApplication.getInstance().getApplicationContext(), RPEnv.ONLINE, "INNER");
                    return;
            }
        } else {
            ipChange.ipc$dispatch("bdf1e655", new Object[0]);
        }
    }

    private RPVerifyEventHandler getEventHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RPVerifyEventHandler) ipChange.ipc$dispatch("1ffc8875", new Object[]{this});
        } else if (this.eventHandler == null) {
            // Built on first use, so the handler registers for events only when a check or
            // verification first starts.
            this.eventHandler = new RPVerifyEventHandler(instance);
        }
        return this.eventHandler;
    }

    public void startStatusCheck(CheckUserRPStatusCallBack checkUserRPStatusCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.checkStatusCallback = checkUserRPStatusCallBack;
            // The callback is stored before the request, so it is in place when notifyCheckResult
            // runs.
            getEventHandler().requestStatusCheck();
            return;
        }
        ipChange.ipc$dispatch("9c8b3feb", new Object[]{this, checkUserRPStatusCallBack});
    }

    public void notifyCheckResult(boolean z, boolean z2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.checkStatusCallback != null) {
                // Example: (true, true) gives CNAUDIT_PASS and (true, false) gives CNAUDIT_NOT; a
                // false first flag gives CNAUDIT_ERROR whatever the second flag is.
                if (z) {
                    this.checkStatusCallback.verifyResult(z2 ? RPVerifyStatus.CNAUDIT_PASS : RPVerifyStatus.CNAUDIT_NOT);
                } else {
                    this.checkStatusCallback.verifyResult(RPVerifyStatus.CNAUDIT_ERROR);
                }
            }
            // Cleared even when no callback was set, so each check reports once and a late
            // duplicate result is dropped.
            this.checkStatusCallback = null;
            return;
        }
        ipChange.ipc$dispatch("6498752d", new Object[]{this, new Boolean(z), new Boolean(z2)});
    }

    public void handleTokenEvent(RPTokenEvent rPTokenEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no pending startVerify the token is ignored and mActivity stays as it was.
            if (this.verifyCallback == null) {
                return;
            }
            // A failed token event, or one with an empty token, ends the flow with verifyFailed.
            if (rPTokenEvent.isSuccess() && !TextUtils.isEmpty(rPTokenEvent.token)) {
                beginVerifyWithToken(rPTokenEvent.token, new b() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onFinish(RPResult rPResult, String str, String str2) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Only AUDIT_PASS and AUDIT_FAIL reach the callback; any other result
                            // returns without notifying the caller.
                            switch (rPResult) {
                                case AUDIT_PASS:
                                    RPManager.this.verifyCallback.verifyPassed();
                                    return;
                                case AUDIT_FAIL:
                                    RPManager.this.verifyCallback.verifyFailed();
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            ipChange.ipc$dispatch("84fe467c", new Object[]{this, rPResult, str, str2});
                        }
                    }
                });
            } else {
                this.verifyCallback.verifyFailed();
            }
            // Cleared after beginVerifyWithToken has read it. Clearing it earlier would make that
            // method skip the c.a call.
            this.mActivity = null;
            return;
        }
        ipChange.ipc$dispatch("ebf40f2c", new Object[]{this, rPTokenEvent});
    }

    public void startVerify(Activity activity, RPVerifyCallBack rPVerifyCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mActivity = activity;
            this.verifyCallback = rPVerifyCallBack;
            getEventHandler().requestVerifyToken();
            return;
        }
        ipChange.ipc$dispatch("3a5cf3af", new Object[]{this, activity, rPVerifyCallBack});
    }

    private void beginVerifyWithToken(String str, b bVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no stored activity, c.a is not called and the caller's callback gets no result
            // from this token.
            if (this.mActivity != null) {
                c.a(this.mActivity, str, bVar);
            }
        } else {
            ipChange.ipc$dispatch("5739c952", new Object[]{this, str, bVar});
        }
    }
}
