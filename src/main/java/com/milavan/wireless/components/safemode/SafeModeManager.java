/*
 * Decides once per launch, from a persisted crash count, whether to enter safe mode. start()
 * resets the count when the installed version code differs from the stored one, then checks the
 * count against 2. When the count is reached, it resets the count, sets the static flags, runs
 * SafeModeCleaner, calls each action added through addAction in order, runs the init jobs and
 * blocks for three seconds. Actions must be added before start() to be called.
 */
package com.milavan.wireless.components.safemode;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.InitJobRunner;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;

import java.util.ArrayList;
import java.util.Iterator;

public class SafeModeManager {

    public static transient volatile IpChange $ipChange;
    public static final int CRASH_THRESHOLD = 2;
    private static final String VERSION_CODE_KEY = "app_version_code_flag";
    /**
     * Created eagerly; getInstance returns this single object.
     */
    private static SafeModeManager INSTANCE = new SafeModeManager();
    /**
     * These are copied from launch storage only when safe mode is entered, and otherwise stay
     * false.
     */
    public static boolean crashByMmSdk = false;
    public static boolean crashByCsjSdk = false;
    public static boolean crashByMsSdk = false;
    /** Set when this launch entered safe mode; the actions read it. */
    public static boolean isSafeMode = false;
    private ArrayList<ISafeModeAction> safeModeActions = new ArrayList();

    public static SafeModeManager getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (SafeModeManager) ipChange.ipc$dispatch("90fd6f7", new Object[0]): INSTANCE;
    }

    private void resetCrashCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("be46735b", new Object[]{this});
        } else {
            SimpleLaunchSP.getInstance().saveStorage("crash_count", 0);
        }
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("810347e9", new Object[]{this});
            return;
        }
        try {
            // After an install or upgrade the stored code differs, so a crash count from an older
            // version cannot trigger safe mode.
            int intStorage = SimpleLaunchSP.getInstance().getIntStorage("app_version_code_flag");
            int verCode = AppUtils.getVerCode(MilavanApplication.getInstance());
            if (verCode != intStorage) {
                SimpleLaunchSP.getInstance().saveStorage("app_version_code_flag", verCode);
                resetCrashCount();
            }
            if (isCrashThresholdReached()) {
                // Reset first, so the next launch counts from zero even if a later step throws.
                resetCrashCount();
                isSafeMode = true;
                // Read before the cleaner runs, so the values are captured before local data is
                // removed.
                crashByMmSdk = SimpleLaunchSP.getInstance().getBooleanStorage("crash_by_mmsdk", false);
                crashByCsjSdk = SimpleLaunchSP.getInstance().getBooleanStorage(SharedPreUtils.APP_INIT_CRASH_BY_CSJSDK, false);
                crashByMsSdk = SimpleLaunchSP.getInstance().getBooleanStorage(SharedPreUtils.APP_INIT_CRASH_BY_MSSDK, false);
                new SafeModeCleaner(MilavanApplication.getInstance()).clear();
                Iterator it = safeModeActions.iterator();
                while (it.hasNext()) {
                    ((ISafeModeAction) it.next()).onSafeModeStart();
                }
                InitJobRunner.execute();

                try {
                    // Blocks the calling thread for 3000 ms; an interrupt is swallowed.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {

                }
            }
        } catch (Exception e) {
            // Any exception ends start() here without rethrowing, so actions after the failing
            // step are skipped.
            e.printStackTrace();
        }
    }

    public void addAction(ISafeModeAction iSafeModeAction) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c5dc2d6", new Object[]{this, iSafeModeAction});
        } else {
            safeModeActions.add(iSafeModeAction);
        }
    }

    private boolean isCrashThresholdReached() {
        IpChange ipChange = $ipChange;
        // Uses a literal 2, the same value as CRASH_THRESHOLD; a count of 2 or more qualifies.
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("be548ae0", new Object[]{this})).booleanValue() : SimpleLaunchSP.getInstance().getIntStorage("crash_count") >= 2;
    }
}
