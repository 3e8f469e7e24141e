/*
 * Tracks session-expiry return codes and reports them as statistics events, gated by the
 * enable_session_log config being exactly "1". MtopMonitor passes every return code to
 * handleRetResult. onLoginInvalid turns workaround mode on when both of its flags are true.
 * Outside that mode, expired sessions raise a counter and report its value; inside it, each
 * expired or successful code reports reset_no_OK or reset_OK instead.
 */
package com.milavan.wireless.monitor.mtop;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.network.CNMtopLoginInvalidCallback;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SessionLogManager implements CNMtopLoginInvalidCallback {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "SessionLogManager";

    private static final String PAGE_NAME = "Page_Session2";
    private static final String RESET_OK = "reset_OK";
    private static final String RESET_NO_OK = "reset_no_OK";
    private static final String ENABLED_VALUE = "1";
    private static final String START_WORKAROUND = "start_workaround";

    /**
     * Set by each onLoginInvalid call to memberInit && mtopInit and not changed anywhere else in
     * this class.
     */
    private boolean workaroundActive;

    private static SessionLogManager INSTANCE = new SessionLogManager();

    public static SessionLogManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SessionLogManager)ipChange.ipc$dispatch("bc941cce", new Object[0]);
        } else {
            return INSTANCE;
        }
    }

    /**
     * Starts at -1, so the first expired code reports "0" and the second reports "1". A success
     * decrements it only while the value is above 0, so once raised it never drops below 0.
     */
    private AtomicInteger invalidCount = new AtomicInteger(-1);

    public void handleRetResult(String retCode, String retMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b3b997c", new Object[]{this, retCode, retMessage});
        } else if (isLogEnabled()) {
            if (TextUtils.equals(retCode, "FAIL_SYS_SESSION_EXPIRED")) {
                if (workaroundActive) {
                    // An empty page name makes trackEvent fall back to Page_Session2.
                    trackEvent("", RESET_NO_OK);
                } else {
                    invalidCount.incrementAndGet();
                    // The event name is the counter value, sent under page
                    // Page_Session2_InvalidCount.
                    trackEvent(PAGE_NAME + "_InvalidCount", invalidCount.get() + "");
                }
            } else if (TextUtils.equals(retCode, "SUCCESS")) {
                if (invalidCount.get() > 0) {
                    invalidCount.decrementAndGet();
                }
                if (workaroundActive) {
                    trackEvent("", RESET_OK);
                }
            }
        }
    }

    private void trackEvent(String pageName, String eventName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7dbc47d", new Object[]{this, pageName, eventName});
        } else if (isLogEnabled()) {
            // The switch is checked again here, so calls arriving directly from onLoginInvalid are
            // gated as well.
            if (TextUtils.isEmpty(pageName)) {
                pageName = "Page_Session2";
            }
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("myEventName", eventName);
                MilavanStatistics.ctrlClick(pageName, params);
            } catch (Throwable throwable) {
                MilavanLog.e(TAG, "doUTInternal e=" + throwable.getMessage());
            }
        }
    }

    private boolean isLogEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("82628f1f", new Object[]{this});
        } else {
            String config = OrangeConfigManager.getInstance().getConfig("common", "enable_session_log", "1");
            return TextUtils.equals(config, ENABLED_VALUE);
        }
    }

    @Override
    public void onLoginInvalid(boolean memberInit, boolean mtopInit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("734a3954", new Object[]{this, new Boolean(memberInit), new Boolean(mtopInit)});
        } else {
            // Workaround mode holds only when both flags are true. The start event is sent either
            // way with both flags in its name, for example
            // start_workaround_memberInit=true_mtopInit=false.
            this.workaroundActive = memberInit && mtopInit;
            trackEvent("", START_WORKAROUND + "_memberInit=" + memberInit + "_mtopInit=" + mtopInit);
        }
    }
}
