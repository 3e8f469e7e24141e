/*
 * Tracks the pickup button status and whether pickup relations exist, and pushes both to
 * registered listeners on the UI thread. The singleton is built eagerly, and its constructor
 * registers on EventBus, loads the status saved in shared preferences and starts a network fetch.
 * Each fetch sends an mtop request, parses the JSON reply on a TaskManager task, updates the
 * field, persists the status and then notifies. Outside the campus edition, callers see STATUS_ONE
 * unless the remote "ignore_ver_edition" switch is "1", and the relation flag always reads false.
 */
package com.milavan.wireless.replacetake;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.components.event.EditionChangeEvent;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.replacetake.mtop.MtopMilavanGuoguoSchoolRelationListRequest;
import com.milavan.wireless.replacetake.campus.mtop.MtopMilavanNbpickupSchoolHelpPickupFriendPackageRequest;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * @description 代拿按钮：状态管理
 */
public class ReplaceTakeStatusMgr {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ReplaceTakeStatusMgr";
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;

    private static final String PACKAGE_BTN_STATUS_KEY = "package_btn_status";

    /**
     * Created in the static initializer, so the stored status is read and the first fetch starts
     * as soon as the class is first used.
     */
    private static ReplaceTakeStatusMgr INSTANCE = new ReplaceTakeStatusMgr();
    public List<IStatusChangeListener> listenerList = new ArrayList<>();
    /**
     * Holds the last server value even outside the campus edition; getEffectiveStatus decides
     * whether callers see it.
     */
    private int status = STATUS_ONE;
    /**
     * Starts true so the relation feature counts as on until a relation-list reply shows an empty
     * result.
     */
    private boolean relationFlag = true;

    /**
     * Guards fetchButtonStatus against overlapping requests, and every exit path of that method
     * and its callbacks clears it again.
     */
    public boolean isRequesting = false;
    /**
     * Registering on EventBus first means edition-change events are received from construction
     * onward, and loadStatus then seeds the status and starts the first fetch.
     */
    private ReplaceTakeStatusMgr() {
        EventBus.getDefault().register(this);
        loadStatus();
        registerBackgroundListener();
    }

    public static ReplaceTakeStatusMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 用于接收状态改变的回调
     */
    public interface IStatusChangeListener {
        /**
         * 状态发生变化回调
         * @param status
         */
        void onStatusChange(int status);

        void onRelationStatusChange(boolean isRelation);
    }

    /**
     * 添加状态变化的监听器
     * @param listener
     */
    public void addStatusChangeListener(IStatusChangeListener listener) {
        // Null listeners are ignored, and contains() (equals-based) keeps the same listener from
        // being added twice.
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }

    }

    /**
     * 移除状态变化的监听器
     * @param listener
     */
    public void removeStatusChangeListener(IStatusChangeListener listener) {
        listenerList.remove(listener);
    }

    /**
     * 通知状态变化
     */
    public void notifyStatusChanged() {
        // The effective status is read on the calling thread, so every listener in one pass gets
        // the same value even if the field changes before the runnable runs.
        final int effectiveStatus = getEffectiveStatus();
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IStatusChangeListener listener : listenerList) {
                    listener.onStatusChange(effectiveStatus);
                }
            }
        });
    }

    public void notifyRelationStatusChanged(final boolean isRelation) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IStatusChangeListener listener : listenerList) {
                    listener.onRelationStatusChange(isRelation);
                }
            }
        });
    }

    /**
     * Called by greenrobot EventBus on the main thread because of the onEventMainThread name.
     * Notifying first gives listeners the cached status under the new edition at once, and the
     * refresh may then replace it.
     */
    public void onEventMainThread(EditionChangeEvent event) {
        if (event == null) {
            return;
        }

        //版本切换后通知并刷新状态
        notifyStatusChanged();
        refreshStatus();
    }

    /**
     * 从存储中加载状态,默认值为 STATUS_ONE
     */
    private void loadStatus() {
        // The last persisted server status, or STATUS_ONE when nothing has been saved yet.
        status = SharedPreUtils.getInstance().getIntStorage(PACKAGE_BTN_STATUS_KEY, STATUS_ONE);
        refreshStatus();
    }

    /**
     * 刷新状态：请求按钮状态，成功后保存并通知监听器
     */
    public void refreshStatus() {
        fetchButtonStatus();

    }

    /**
     * Example: with the edition "CAMPUS" and a stored status of 3, this returns 3. With another
     * edition and the config at its default "0", it returns 1 whatever is stored.
     */
    public int getEffectiveStatus(){

        if (isCampusEdition() || isIgnoreEditionVersion()) {//校园版或忽略版本时返回实际状态
            return status;
        } else {
            return STATUS_ONE;
        }
    }

    public boolean isIgnoreEditionVersion() {
        // Reads key "ignore_ver_edition" from the "common" Orange group with default "0", and only
        // the exact string "1" turns the bypass on.
        return TextUtils.equals(OrangeConfig.getInstance().getConfig("common", "ignore_ver_edition", "0"), "1");
    }

    public void requestRelationList() {
        fetchRelationList();
    }

    /**
     * Outside the campus edition the flag is ignored, so a stale true from an earlier campus
     * session is never reported.
     */
    public boolean isRelationEnabled(){
        if (!isCampusEdition()) {//非校园版不考虑
            return false;
        } else {
            return relationFlag;
        }
    }


    /**
     * Exact, case-sensitive match, and TextUtils.equals gives false for a null edition instead of
     * throwing.
     */
    public boolean isCampusEdition() {
        String edition = SharedPreUtils.getInstance().getCurrentEditionVersion();
        return TextUtils.equals(edition, "CAMPUS");
    }

    /**
     * 异步获取按钮状态，同步时无论获取状态是否失败，status总是有值的
     */
    private void fetchButtonStatus() {

        //正在请求不重复请求
        if (isRequesting) {
            return;
        }

        // The flag is set before the edition check, which is why the early-return branch below has
        // to reset it.
        isRequesting = true;

        if (!isCampusEdition() && !isIgnoreEditionVersion()) { //非校园版且未忽略版本时不请求
            MilavanLog.e(TAG, "asyncGetButtonStatus disable biz for editon, ignoreEditionVersion = " + isIgnoreEditionVersion());
            isRequesting = false;
            return;
        }

        asyncMtopRequest(new MtopMilavanNbpickupSchoolHelpPickupFriendPackageRequest(), new IRemoteBaseListener() {
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Cleared before the null check so that a null response cannot block later
                // refreshes.
                isRequesting = false;

                if (mtopResponse == null) {
                    MilavanLog.e(TAG, "mtopResponse is null");
                    return;
                }

                // Parsing runs on a TaskManager task, and notifyStatusChanged then moves the
                // listener calls back to the UI thread.
                TaskManager.getInstance().postTask(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = mtopResponse.getDataJsonObject();
                            // If the response has no data object, toString throws here and the
                            // catch below records it, leaving the status unchanged.
                            MilavanLog.e(TAG, "asyncGetButtonStatus rsp=" + jsonObject.toString());

                            // optInt gives 0 when the key is missing or not numeric, which is why
                            // 0 is treated as "no update". Example: {"schoolIconStatus":2} sets
                            // status to 2, saves it and notifies listeners with 2 in the campus
                            // edition.
                            int tmp = jsonObject.optInt("schoolIconStatus");
                            //0 为无效值，不更新
                            if (tmp != 0) {
                                status = tmp;
                                // Persisting the value lets the next process start from it in
                                // loadStatus before any reply arrives.
                                SharedPreUtils.getInstance().saveStorage(PACKAGE_BTN_STATUS_KEY, ReplaceTakeStatusMgr.this.status);
                                notifyStatusChanged();
                            }
                        } catch (Exception e) {
                            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "asyncGetButtonStatus", e, new HashMap<String, String>());
                            MilavanLog.e(TAG, e.getMessage());
                        }

                    }
                });

            }

            @Override
            public void onError(int errorCode, MtopResponse mtopResponse, Object o) {
                // Failures only log, leaving the previous status in place while the flag reset
                // lets the next refresh retry.
                isRequesting = false;
                MilavanLog.e(TAG, "onError " + errorCode);
                return;
            }

            @Override
            public void onSystemError(int errorCode, MtopResponse mtopResponse, Object o) {
                isRequesting = false;
                MilavanLog.e(TAG, "onSystemError");
                return;
            }
        });
    }


    /**
     * 异步获取代拿关系列表，并通知监听器是否存在关系
     */
    private void fetchRelationList() {

        // Unlike fetchButtonStatus, this has no in-flight guard, so repeated calls each send a
        // request.
        if (!isCampusEdition()) { //仅校园版请求
            MilavanLog.e(TAG, "asyncGetRelationList disable biz for editon");
            return;
        }

        asyncMtopRequest(new MtopMilavanGuoguoSchoolRelationListRequest(), new IRemoteBaseListener() {
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mtopResponse == null) {
                    MilavanLog.e(TAG, "mtopResponse is null");
                    return;
                }

                TaskManager.getInstance().postTask(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // If "result" is missing, optJSONArray returns null and length()
                            // throws. The catch records that, and relationFlag keeps its old value
                            // with no notification.
                            JSONObject jsonObject = mtopResponse.getDataJsonObject();
                            MilavanLog.e(TAG, "asyncGetRelationList rsp=" + jsonObject.toString());
                            //没有关系时，长度为0
                            relationFlag = jsonObject.optJSONArray("result").length() > 0;
                            // Listeners get the raw flag here, not the edition-filtered value from
                            // isRelationEnabled.
                            notifyRelationStatusChanged(relationFlag);
                        } catch (Exception e) {
                            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "asyncGetRelationList", e, new HashMap<String, String>());
                            MilavanLog.e(TAG, e.getMessage());
                        }

                    }
                });

            }

            @Override
            public void onError(int errorCode, MtopResponse mtopResponse, Object o) {
                // On failure the relation flag keeps its last value and listeners are not called.
                MilavanLog.e(TAG, "onError " + errorCode);
                return;
            }

            @Override
            public void onSystemError(int errorCode, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "onSystemError");
                return;
            }
        });
    }

    /**
     * The listener is registered before startRequest so that no callback can arrive before it is
     * attached.
     */
    private void asyncMtopRequest(IMTOPDataObject request, IRemoteBaseListener listener) {
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest();
    }

    /**
     * Every event is currently ignored, and Throwable is caught so that a failing registration
     * cannot break the singleton's construction.
     */
    private void registerBackgroundListener() {
        try {
            ApmManager.addApmEventListener(new Apm.OnApmEventListener() {
                @Override
                public void onEvent(int event) {
                    //暂不处理事件
                }
            });
        } catch (Throwable e) {
            // The failure is recorded under the PickUp point with no extra fields and then logged.
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "registBackgroundEvent", e, new HashMap<String, String>());
            MilavanLog.e(TAG, "registBackgroundEvent e=" + e.getMessage());
        }

    }

    /**
     * 按钮是否可见
     *
     * @return
     */
    public boolean isButtonVisible() {
        //状态不为 STATUS_ONE 且为校园版时可见
        return status != STATUS_ONE && isCampusEdition();
    }

}
