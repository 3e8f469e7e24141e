/*
 * Runs one background scan job and hands its outcome, as a ScanResult, to a listener on the UI
 * thread. startTask starts doInBackground on the shared thread pool only while the task is still
 * PENDING, and it records the start time. Subclasses then call handleResult. It stamps the task
 * type on the result and stores it, then either notifies at once or first looks up the courier by
 * mail number when setQueryCp(true) was set. notifyResult logs the timing and extras as JSON and
 * posts the listener call to the UI thread, where a cancelled task is skipped. Most methods first
 * check the static $ipChange and, when it is set, forward their arguments to its ipc$dispatch
 * instead of running their own body.
 */
package com.milavan.wireless.ocr.manager.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.ocr.presenter.PackageImportHelper;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Result is the AsyncTask result type. The class does not implement doInBackground, so each
 * concrete subclass must supply it and route its outcome into handleResult.
 */
public abstract class ProcessDataTask2<Result> extends AsyncTask<Object, Object, Result> {
    /**
     * Null by default, which makes every guarded method run its own body. When it holds an
     * IpChange, those methods return whatever ipc$dispatch gives back.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ProcessDataTask-";
    /**
     * Shared diagnostic map. Subclasses add stage timings to it, and notifyResult adds type,
     * duration and result before logging the whole map as one JSON string.
     */
    public Map<String, String> extras = new HashMap();
    private ScanResultListener listener;
    private boolean queryCp;
    private ScanResult scanResult;
    /**
     * Set only by startTask; notifyResult subtracts it from the current time to get the total
     * duration in milliseconds.
     */
    private long startTime;
    public String type;

    /**
     * Static accessor so the anonymous Runnable in notifyResult can read the private listener
     * through the same dispatch check.
     */
    public static ScanResultListener accessListener(ProcessDataTask2 task) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? task.listener : (ScanResultListener) ipChange.ipc$dispatch("a6956a64", new Object[]{task});
    }

    public ProcessDataTask2(String type) {
        this.type = type;
    }

    public void setListener(ScanResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = listener;
        } else {
            ipChange.ipc$dispatch("27273b3a", new Object[]{this, listener});
        }
    }

    public void handleResult(ScanResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b8a97f92", new Object[]{this, result});
        } else if (isCancelled()) {
        } else {
            // A null outcome is replaced with an empty ScanResult, so the listener receives a
            // non-null object even on failure, and hasResult turns true.
            if (result == null) {
                result = new ScanResult();
            }
            result.type = this.type;
            this.scanResult = result;
            // Skips the courier lookup when it was not requested or there is no mail number to
            // look up; for example, queryCp false with result "123" notifies immediately.
            if (!this.queryCp || TextUtils.isEmpty(result.result)) {
                notifyResult(result);
                return;
            }
            // Resolve the courier company for the mail number before notifying
            final ScanResult cpResult = result;
            // The callback always ends in notifyResult, so the listener is answered whether or not
            // the lookup finds anything.
            QueryCpByMailNoApi.queryPackageInfo(result.result, "", new PackageImportHelper.QueryQueryPackageInfoCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onQueryResult(SearchPackageInfoData result) {
                    IpChange ckChange = $ipChange;
                    if (ckChange == null || !(ckChange instanceof IpChange)) {
                        if (!(result == null || result.packageInfo == null)) {
                            String cpCode = result.packageInfo.partnerCode;
                            String cpName = result.packageInfo.partnerName;
                            String logUrl = result.packageInfo.partnerLogoUrl;
                            // Courier info is attached only when a partner code came back. A
                            // response with an empty partnerCode leaves cpInfo as it was, even if
                            // a name or logo URL is present.
                            if (!TextUtils.isEmpty(cpCode)) {
                                CpInfo cpInfo = new CpInfo();
                                cpInfo.tpCode = cpCode;
                                cpInfo.cpLogUrl = logUrl;
                                cpInfo.tpName = cpName;
                                cpResult.cpInfo = cpInfo;
                            }
                        }
                        ProcessDataTask2.this.notifyResult(cpResult);
                        return;
                    }
                    ckChange.ipc$dispatch("8e373956", new Object[]{this, result});
                }
            });
        }
    }

    public void notifyResult(final ScanResult scanResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6600d510", new Object[]{this, scanResult});
            return;
        }
        // These keys are overwritten on every notify, so the map reflects only the most recent
        // result.
        this.extras.put("type", this.type);
        this.extras.put("duration", String.valueOf(System.currentTimeMillis() - this.startTime));
        this.extras.put("result", scanResult.result);
        MilavanLog.i(TAG, JSON.toJSONString(this.extras));
        // The listener is always called on the UI thread. Cancellation is checked again inside the
        // Runnable because cancelTask may run between posting and execution.
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (!ProcessDataTask2.this.isCancelled()) {
                        // With no listener set, the result is still stored and logged but not
                        // delivered.
                        if (ProcessDataTask2.accessListener(ProcessDataTask2.this) != null) {
                            ProcessDataTask2.accessListener(ProcessDataTask2.this).onResult(scanResult);
                        }
                    }
                    return;
                }
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
            }
        });
    }

    /**
     * True once handleResult has run on a non-cancelled task, including when it turned a null
     * outcome into an empty ScanResult.
     */
    public boolean hasResult() {
        boolean z = false;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.scanResult != null) {
                z = true;
            }
            return z;
        }
        return ((Boolean) ipChange.ipc$dispatch("c015c22b", new Object[]{this})).booleanValue();
    }

    public ScanResult getScanResult() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.scanResult : (ScanResult) ipChange.ipc$dispatch("76722634", new Object[]{this});
    }

    /**
     * An AsyncTask can execute only once, so the PENDING check turns repeated calls into no-ops
     * instead of exceptions.
     */
    public void startTask() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("84eac849", new Object[]{this});
        } else if (getStatus() == Status.PENDING) {
            this.startTime = System.currentTimeMillis();
            executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[0]);
            MilavanLog.i(TAG, "performTask: " + this.type);
        }
    }

    /**
     * cancel(true) may interrupt the worker thread. Afterwards handleResult ignores results and
     * any pending notify skips the listener.
     */
    public void cancelTask() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("745ee826", new Object[]{this});
        } else if (getStatus() != Status.FINISHED) {
            cancel(true);
        }
    }

    public Map<String, String> getExtras() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.extras : (Map) ipChange.ipc$dispatch("f15a887f", new Object[]{this});
    }

    public void setQueryCp(boolean queryCp) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.queryCp = queryCp;
        } else {
            ipChange.ipc$dispatch("1f482a", new Object[]{this, Boolean.valueOf(queryCp)});
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code; there
     * are no cases to match.
     */
    public static Object ipc$super(ProcessDataTask2 task, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/ocr/manager/task/d"));
    }
}
