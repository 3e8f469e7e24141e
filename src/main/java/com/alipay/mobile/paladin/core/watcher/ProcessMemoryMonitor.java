/*
 * Samples this process's total PSS in megabytes on each collectMemoryUsage call. It tracks the
 * peak and a value averaged from successive peaks, and checks each sample against a configured
 * danger baseline. The first sample at or above the baseline sends a single error event for the
 * monitor's lifetime. While samples stay high, forced GCs are queued on the app's runtime at a
 * spacing set by how many were already requested. RenderWatchDogMonitor calls it once per
 * heartbeat.
 */
package com.alipay.mobile.paladin.core.watcher;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.log.logger.PaladinTracker;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

public class ProcessMemoryMonitor {
    private ActivityManager mActivityManager;
    /**
     * getProcessMemoryInfo takes an array, so this one-slot array holds the own pid.
     */
    private int[] pids = new int[1];//获取当前进程的内存
    private int mMaxMemoryUsage = 0;
    private int mAverageMemory = 0;
    private int collectMemoryCount = 0;
    private int memoryGCBaseTime = 10;
    private int memoryGCCount = 1;

    private String mAppId;

    private int mMemoryDangerousBaseLine;
    private boolean isReportDangerousMem; // 危险内存统计只上报一次

    ProcessMemoryMonitor(Context context, String appId) {
        this.mAppId = appId;
        isReportDangerousMem = false;
        // A baseline of 0 turns off both the danger report and the forced GC.
        mMemoryDangerousBaseLine = PaladinAppConfig.getInstance().getmDangerousMemoryBaseline();
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        pids[0] = android.os.Process.myPid();
    }

    /**
     * 内存信息采集，对并统计一次启动内最大内存占用（PSS）
     */
    public int collectMemoryUsage() {
        // Counted before sampling, so a failed sample still advances the GC cadence.
        collectMemoryCount++;
        int totalPSSMemory = 0;
        try {
            Debug.MemoryInfo[] memoryInfoArray = mActivityManager.getProcessMemoryInfo(pids);
            // 需要做单位换算
            totalPSSMemory = Math.round(memoryInfoArray[0].getTotalPss() / 1024f);
            if (totalPSSMemory > mMaxMemoryUsage) {
                mMaxMemoryUsage = totalPSSMemory;
                // Updated only when a new peak appears, e.g. peaks 100 then 120 give 100 then
                // (120+100)/2 = 110.
                if (mAverageMemory != 0) {
                    mAverageMemory = (mMaxMemoryUsage + mAverageMemory) / 2;
                } else {
                    mAverageMemory = mMaxMemoryUsage;
                }
                PaladinLogger.d("max memory usage: " + mMaxMemoryUsage + "M");
            }

        } catch (Exception e) {
            // A failed sample returns the value reached so far, normally 0, and skips the danger
            // check.
            return totalPSSMemory;
        }
        checkDangerousMemory(totalPSSMemory, collectMemoryCount);
        return totalPSSMemory;
    }

    private void checkDangerousMemory(final int mem, final int collectCount) {
        if (mMemoryDangerousBaseLine == 0) {
            return;
        }
        if (mem >= mMemoryDangerousBaseLine && !isReportDangerousMem) {
            PaladinTracker.error(mAppId, PaladinTrackerId.Error_DANGEROUS_MEMORY.value(), "mem is:" + mem);
            isReportDangerousMem = true;
        }
        // A GC is queued only when the sample count is a multiple of 10 times (GCs requested so
        // far plus 1). Example while memory stays high: counts 10, 20, 30. If memory was low at
        // 20, the next chance after 10 is 40.
        if (collectCount % (memoryGCBaseTime * memoryGCCount) == 0 && mem >= mMemoryDangerousBaseLine) {
            memoryGCCount++;
            PaladinRuntime runtime = PaladinKit.getPaladinRuntime(mAppId);
            if (runtime != null) {
                runtime.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Looked up again because the runtime may be gone by the time the queued
                        // event runs.
                        PaladinRuntime runtime = PaladinKit.getPaladinRuntime(mAppId);
                        PaladinLogger.d("force gc mem is: " + mem);
                        if (runtime != null) {
                            runtime.forceGC();
                        }
                    }
                });
            }
        }
    }
}
