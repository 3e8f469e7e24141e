/*
 * Keeps one app-wide integer button status for the campus help-pickup feature and pushes it to
 * registered listeners. The value starts from shared preferences under "package_btn_status"
 * (default 1). An mtop request refreshes it on construction, on login, on edition change and when
 * the app goes to background. A non-zero "schoolIconStatus" from the server replaces the value, is
 * saved back and is broadcast. Outside the "CAMPUS" edition no request is sent and
 * getEffectiveStatus reports 1 whatever is cached. Every method first checks the static $ipChange
 * hook and, when it is set, hands the call to ipc$dispatch instead of running its own body.
 */
package com.milavan.wireless.replacetake.campus;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.components.event.VersionChangeEvent;
import com.milavan.wireless.replacetake.campus.mtop.MtopMilavanNbpickupSchoolHelpPickupFriendPackageRequest;
import com.milavan.wireless.replacetake.campus.mtop.MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

/**
 * 被代领小管理器
 */
public class ReplaceTakeStatusMgr {

    private static final String TAG = "ReplaceTakeStatusMgr";

    /**
     * Checked at the top of every method here, but not in the constructor. While it is null the
     * method runs its own body; otherwise the call and its arguments go to ipc$dispatch and that
     * result is returned.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Built when the class initialises, so the constructor, with its EventBus registration and
     * first request, runs on first use of the class. An exception escaping it would fail class
     * initialisation.
     */
    private static ReplaceTakeStatusMgr instance = new ReplaceTakeStatusMgr();

    public List<IStatusChangeListener> listenerList = new ArrayList<>();
    /**
     * Cached status; 1 matches the preference default, so an empty store and a fresh object agree.
     */
    private int buttonStatus = 1;

    public static ReplaceTakeStatusMgr getInstance() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (ReplaceTakeStatusMgr) ipChange.ipc$dispatch("a.()Lcom/milavan/wireless/replacetake/campus/ReplaceTakeStatusMgr;", new Object[0]);
        }
        return instance;
    }

    /**
     * Registers on EventBus, then loads the cached status, which also sends the first request
     * through refreshStatus, then hooks the background event.
     */
    private ReplaceTakeStatusMgr() {
        EventBus.getDefault().register(this);
        loadButtonStatus();
        registerBackgroundEvent();
    }

    /**
     * Receives the effective status, so outside the campus edition the value is always 1.
     */
    public interface IStatusChangeListener {

        public void onStatusChanged(int status);

    }

    /**
     * Skips null and listeners already present by equals. A new listener is not sent the current
     * status, so read getEffectiveStatus if it is needed at once.
     */
    public void addListener(IStatusChangeListener listener) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/campus/ReplaceTakeStatusMgr$IStatusChangeListener;)V", new Object[]{this, listener});
            return;
        }

        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    /**
     * Computes the effective status once and passes that same value to each listener in list
     * order, on the calling thread.
     */
    public void notifyListeners() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("qY.()V", new Object[]{this});
            return;
        }

        int status = getEffectiveStatus();
        for (IStatusChangeListener listener : listenerList) {
            listener.onStatusChanged(status);
        }
    }

    /**
     * EventBus runs this on the main thread. Listeners are told first, using the cached value and
     * whatever edition is now stored; for example, if it is no longer CAMPUS they get 1 at once.
     * After that a request goes out only if the stored edition is CAMPUS.
     */
    public void onEventMainThread(VersionChangeEvent event) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/event/VersionChangeEvent;)V", new Object[]{this, event});
            return;
        }

        if (event == null) {
            return;
        }

        notifyListeners();
        refreshStatus();
    }

    /**
     * Only a refresh; listeners hear nothing unless that request returns a non-zero status.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/event/LoginSuccessEvent;)V", new Object[]{this, event});
            return;
        }

        if (event == null) {
            return;
        }

        refreshStatus();
    }

    /**
     * Restores the saved status so getEffectiveStatus has a value while the first request is in
     * flight.
     */
    private void loadButtonStatus() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("qZ.()V", new Object[]{this});
            return;
        }

        buttonStatus = SharedPreUtils.getInstance().getIntStorage("package_btn_status", 1);
        refreshStatus();
    }

    public void refreshStatus() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("ra.()V", new Object[]{this});
            return;
        }

        requestButtonStatus();
    }

    /**
     * Example: CAMPUS with cached 3 gives 3; any other edition, including a null edition, gives 1.
     */
    public int getEffectiveStatus() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return ((Number) ipChange.ipc$dispatch("bL.()I", new Object[]{this})).intValue();
        }

        if (!isCampusEdition()) {
            return 1;
        }
        return buttonStatus;
    }

    private boolean isCampusEdition() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (Boolean) ipChange.ipc$dispatch("gb.()Z", new Object[]{this});
        }

        return TextUtils.equals(SharedPreUtils.getInstance().getCurrentEditionVersion(), "CAMPUS");
    }

    /**
     * Nothing tracks a request in flight, so overlapping triggers such as login and background
     * each send one, and the last non-zero success to arrive wins.
     */
    private void requestButtonStatus() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("rb.()V", new Object[]{this});
            return;
        }

        if (!isCampusEdition()) {
            MilavanLog.d(TAG, "asyncGetButtonStatus disable biz for editon");
            return;
        }

        MtopMilavanNbpickupSchoolHelpPickupFriendPackageRequest queryUserRequest = new MtopMilavanNbpickupSchoolHelpPickupFriendPackageRequest();
        // Sent on the mtop instance named "INNER" with the app's TTID. The listener is registered
        // before startRequest so the callbacks have a target.
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", MilavanApplication.getInstance().getApplicationContext()),
                queryUserRequest, AppUtils.getTTID(MilavanApplication.getInstance().getApplicationContext()));
        IRemoteBaseListener listener = new IRemoteBaseListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                IpChange ipChange = $ipChange;
                boolean isSupport = ipChange != null && ipChange instanceof IpChange;
                if (isSupport) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }

                if (mtopResponse == null) {
                    MilavanLog.e(TAG, "mtopResponse is null");
                    return;
                }
                try {
                    // Reads the raw data JSON, not the typed output. If it is null, toString
                    // throws and the catch logs it, leaving the status unchanged.
                    JSONObject mtopJson = mtopResponse.getDataJsonObject();
                    MilavanLog.d(TAG, "asyncGetButtonStatus rsp=" + mtopJson.toString());
                    // optInt yields 0 when the key is missing or not numeric, so 0 doubles as "no
                    // value". For example, {"schoolIconStatus":2} stores and broadcasts 2, while
                    // {} or a 0 from the server leaves the cached status as is.
                    int buttonStatus = mtopJson.optInt("schoolIconStatus");
                    if (buttonStatus != 0) {
                        setButtonStatus(ReplaceTakeStatusMgr.this, buttonStatus);
                        // Saved so the next launch starts from this value.
                        SharedPreUtils.getInstance().saveStorage("package_btn_status", getButtonStatus(ReplaceTakeStatusMgr.this));
                        notifyListeners();
                    }
                } catch (Exception e) {
                    MilavanLog.e(TAG, e.getMessage());
                }
            }

            // Errors of either kind are only logged; the status and listeners stay as they were
            // and nothing retries.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                boolean isSupport = ipChange != null && ipChange instanceof IpChange;
                if (isSupport) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }

                MilavanLog.e(TAG, "onError " + i);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                boolean isSupport = ipChange != null && ipChange instanceof IpChange;
                if (isSupport) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }

                MilavanLog.e(TAG, "onSystemError");
            }
        };
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData.class);
    }

    private void registerBackgroundEvent() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("rc.()V", new Object[]{this});
            return;
        }

        // Throwable is caught because this runs inside the constructor; a failure only loses
        // background refreshes instead of breaking class initialisation and getInstance.
        try {
            ApmManager.addApmEventListener(new Apm.OnApmEventListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onEvent(int apmEventCode) {
                    IpChange ipChange = $ipChange;
                    boolean isSupport = ipChange != null && ipChange instanceof IpChange;
                    if (isSupport) {
                        ipChange.ipc$dispatch("onEvent.(I)V", new Object[]{this, new Integer(apmEventCode)});
                        return;
                    }

                    // 2: app went to background
                    if (apmEventCode == 2) {
                        onBackgroundEvent(ReplaceTakeStatusMgr.this);
                    }
                }
            });
        } catch (Throwable e) {
            MilavanLog.e(TAG, "registBackgroundEvent e=" + e.getMessage());
        }
    }

    /**
     * Static entry taking the manager explicitly; the APM listener uses it to send a new status
     * request.
     */
    public static void onBackgroundEvent(ReplaceTakeStatusMgr replaceTakeStatusMgr) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/campus/ReplaceTakeStatusMgr;)V", new Object[]{replaceTakeStatusMgr});
            return;
        }

        replaceTakeStatusMgr.requestButtonStatus();
    }

    /**
     * Sets and returns the value; it neither saves nor notifies, so the caller does both, as
     * onSuccess does.
     */
    public static int setButtonStatus(ReplaceTakeStatusMgr replaceTakeStatusMgr, int i) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/campus/ReplaceTakeStatusMgr;I)I", new Object[]{replaceTakeStatusMgr, new Integer(i)})).intValue();
        }

        replaceTakeStatusMgr.buttonStatus = i;
        return i;
    }

    /**
     * Raw cached field, without the edition check of getEffectiveStatus.
     */
    public static int getButtonStatus(ReplaceTakeStatusMgr replaceTakeStatusMgr) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/campus/ReplaceTakeStatusMgr;)I", new Object[]{replaceTakeStatusMgr})).intValue();
        }

        return replaceTakeStatusMgr.buttonStatus;
    }
}
