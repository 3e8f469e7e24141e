/*
 * Starts preparation of on-demand native libraries and announces their readiness through sticky
 * EventBus events. init sets the global context and logger, then runs installMiniApp; install
 * prepares GGCompat and then uCrop. Each install helper passes a download listener from this
 * package to a module's prepare. When prepare returns true, the helper posts the ready event
 * itself; otherwise the listener reports the later outcome. The public entry points are static
 * synchronized, so concurrent calls to init, install and installMiniApp run one at a time on the
 * class lock.
 */
package com.milavan.wireless.components.nativelib;

import android.app.Application;
import android.os.SystemClock;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.CNSystem;
import com.milavan.wireless.components.nativelib.event.AliNNPythonSoEvent;
import com.milavan.wireless.components.nativelib.event.GGCompatSoEvent;
import com.milavan.wireless.components.nativelib.event.IDLEModuleEvent;
import com.milavan.wireless.components.nativelib.event.MiniAppSoEvent;
import com.milavan.wireless.components.nativelib.event.XNNSoEvent;
import com.milavan.wireless.components.nativelib.module.AiXnnSoModule;
import com.milavan.wireless.components.nativelib.module.MiniAppSoModule;
import com.milavan.wireless.components.nativelib.module.SoModuleAliNNPython;
import com.milavan.wireless.components.nativelib.module.SoModuleGGCompat;
import com.milavan.wireless.components.nativelib.module.UcropSoModule;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.soloader.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public final class NativeSoLoader {
    public static transient volatile IpChange $ipChange;
    /**
     * Log tag also used by the download listeners.
     */
    public static final String TAG = "SoLoader";
    public static final String STATISTICS_TAG = "Milavan-SoLoader";

    /**
     * A null application makes this a no-op. A failure in context or logger setup is printed and
     * does not stop the mini-app install.
     */
    public static synchronized void init(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d30cf4c", new Object[]{application});
        } else if (application != null) {
            try {
                ContextHolder.setContext(application);
                LoggerFactory.init(application);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            installMiniApp(application);
        }
    }

    /**
     * Only Exceptions are caught and logged. Because installGGCompat runs first, an exception
     * thrown there skips installUCrop.
     */
    public static synchronized void install(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f36d229", new Object[]{application});
        } else if (application != null) {
            try {
                installGGCompat(application);
                installUCrop(application);
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
    }

    private static void installGGCompat(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fe37dc8", new Object[]{application});
        } else if (SoModuleGGCompat.prepare(application, new GGCompatDownloadListener())) {
            EventBus.getDefault().postSticky(new GGCompatSoEvent(true, -1));
        }
    }

    public static synchronized void installMiniApp(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80902967", new Object[]{application});
            return;
        }
        // Start time for castTime, taken from elapsedRealtime so that wall-clock changes cannot
        // skew it.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean prepare = MiniAppSoModule.prepare(application, new MiniAppDownloadListener());
        LogUtil.e(TAG, "小程序prepare状态：" + prepare);
        if (prepare) {
            EventBus.getDefault().postSticky(new MiniAppSoEvent(true, -1));
            EventBus.getDefault().postSticky(new IDLEModuleEvent(true));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("module", "miniApp");
            hashMap.put("state", "1");
            hashMap.put("download", "true");
            // Milliseconds from before prepare up to this line; for example, a start at 1000 and a
            // reading of 1042 gives "42".
            hashMap.put("castTime", String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
            // Statistics are sent only when prepare returned true. A pending download reports
            // nothing from here.
            MilavanStatistics.ctrlClick(STATISTICS_TAG, hashMap);
        }
        // Post the idle event again after a delay, whatever the download result
        TaskManager.getInstance().postDelayedTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    EventBus.getDefault().postSticky(new IDLEModuleEvent(true));
                }
            }
        }, 5000);
    }

    private static void installUCrop(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("813cd506", new Object[]{application});
        } else {
            // prepare's result is ignored here; UCropDownloadListener handles the outcome.
            UcropSoModule.prepare(application, new UCropDownloadListener());
        }
    }

    private static void installXNN(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81e980a5", new Object[]{application});
        } else if (AiXnnSoModule.prepare(application, new XNNDownloadListener())) {
            EventBus.getDefault().postSticky(new XNNSoEvent(true, -1));
        }
    }

    private static void installAliNNPython(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82962c44", new Object[]{application});
        } else if (SoModuleAliNNPython.prepare(application, new AliNNPythonDownloadListener())) {
            EventBus.getDefault().postSticky(new AliNNPythonSoEvent(true, -1));
            try {
                CNSystem.loadLibrary("AliNNPython");
                LogUtil.i(TAG, "install libAliNNPython.so success");
            } catch (Throwable th) {
                LogUtil.i(TAG, "install libAliNNPython.so error: " + th.getMessage());
                th.printStackTrace();
            }
        }
    }
}
