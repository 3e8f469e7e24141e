/*
 * Registers native library modules and reports each outcome on the greenrobot EventBus as sticky
 * events, so subscribers that register later still receive the latest state. init2 sets up
 * logging, the module handler and the global context, then runs the KitCore and MiniApp modules,
 * while loadSoModules runs IMCore, GGCompat and UCrop as a separate step. Each load helper passes
 * a BaseSoLoadListener to a module's registerModule and treats a true return like an immediate
 * success. Most methods first check the static $ipChange hook and, when it is set, hand their
 * arguments to ipc$dispatch and return without running their own body. init2, loadSoModules,
 * loadMiniApp and prepareFlutter are synchronized on the class, so they never run at the same
 * time.
 */
package com.milavan.wireless.components.nativelib;

import android.app.Application;
import android.os.SystemClock;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.CNSystem;
import com.milavan.wireless.components.flutter.FlutterSosHandler;
import com.milavan.wireless.components.nativelib.event.AliNNPythonSoEvent;
import com.milavan.wireless.components.nativelib.event.GGCompatSoEvent;
import com.milavan.wireless.components.nativelib.event.IDLEModuleEvent;
import com.milavan.wireless.components.nativelib.event.IMCoreSoEvent;
import com.milavan.wireless.components.nativelib.event.KitCoreEvent;
import com.milavan.wireless.components.nativelib.event.MiniAppSoEvent;
import com.milavan.wireless.components.nativelib.event.UCropSoEvent;
import com.milavan.wireless.components.nativelib.event.XNNSoEvent;
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.components.nativelib.module.SoModuleAliNNPython;
import com.milavan.wireless.components.nativelib.module.SoModuleGGCompat;
import com.milavan.wireless.components.nativelib.module.SoModuleIMCore;
import com.milavan.wireless.components.nativelib.module.SoModuleKitCore;
import com.milavan.wireless.components.nativelib.module.SoModuleMiniApp;
import com.milavan.wireless.components.nativelib.module.SoModuleUCrop;
import com.milavan.wireless.components.nativelib.module.SoModuleXNN;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.soloader.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class SoLoader {
    /**
     * Hook read at the top of most methods and of the anonymous listeners; while it is null they
     * run their own bodies. Being volatile, a value set on another thread is seen by the next
     * call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Tag for every LogUtil message written here.
     */
    public static final String TAG = "SoLoader";

    /**
     * Used only as the statistics tag for the MiniApp timing record.
     */
    public static final String STAT_TAG = "Milavan-SoLoader";

    /**
     * Adds nothing of its own; the class lock is taken inside init2, not here.
     */
    public static void init(Application application) {
        init2(application);
    }

    public static synchronized void init2(final Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e8a268a", new Object[]{application});
            return;
        }
        // Logging is installed before the null check, so even a null application leaves the log
        // interface set and debug output on.
        LogUtil.setLogInterface(new LogInterfaceImpl());
        LogUtil.sDebug = true;
        LogUtil.w(TAG, "prepare current Thread: " + Thread.currentThread().toString());
        // A null application stops here, after logging is set up but before any module is touched.
        if (application == null) {
            return;
        }
        // Each setup step has its own try, so a failure in the module handler still lets the
        // context and logger be set and the module loads below still run.
        try {
            SoModuleHandler.getInstance().init();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // ContextHolder receives the application before the KitCore and MiniApp loads run.
        try {
            ContextHolder.setContext(application);
            LoggerFactory.init(application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // KitCore is registered before MiniApp; both run inside the init2 lock.
        loadKitCore(application);
        loadMiniApp(application);
    }

    /**
     * Separate entry point for IMCore, GGCompat and UCrop; init2 does not call it.
     */
    public static synchronized void loadSoModules(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fe37dc8", new Object[]{application});
            return;
        }
        if (application == null) {
            return;
        }
        // One try covers all three loads, so an Exception thrown while loading IMCore skips
        // GGCompat and UCrop. Errors that are not Exceptions are not caught here.
        try {
            loadIMCore(application);
            loadGGCompat(application);
            loadUCrop(application);
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Publishes GGCompatSoEvent: success on either success path, failure only for result code 3.
     */
    private static void loadGGCompat(Application application) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80902967", new Object[]{application});
            return;
        }

        // A true return posts the success event at once; a false return leaves the outcome to the
        // listener callbacks.
        if (SoModuleGGCompat.registerModule(application, new BaseSoLoadListener() {
            @Override
            public void onDownloadError(String name, int resultCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("537eeeb1", new Object[]{this, name, new Integer(resultCode)});
                    return;
                }
                super.onDownloadError(name, resultCode);

                // Only result code 3 posts a failure; for example resultCode 3 posts
                // GGCompatSoEvent(false, 3), while any other code reaches only the base listener.
                if (3 == resultCode) {
                    EventBus.getDefault().postSticky(new GGCompatSoEvent(false, resultCode));
                }
            }

            @Override
            public void onSuccess(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("37d948b5", new Object[]{this, name});
                    return;
                }
                super.onSuccess(name);
                // Success events carry -1 in place of a result code.
                EventBus.getDefault().postSticky(new GGCompatSoEvent(true, -1));
            }
        })) {
            EventBus.getDefault().postSticky(new GGCompatSoEvent(true, -1));
        }
    }

    /**
     * Unlike the other loaders, this method has no $ipChange check, and it records a start time
     * for the statistics sent on the immediate-success path.
     */
    public static synchronized void loadMiniApp(Application application) {
        // elapsedRealtime is monotonic, so the measured duration is not affected by wall-clock
        // changes.
        final long startRegisterTime = SystemClock.elapsedRealtime();
        // Both callbacks post IDLEModuleEvent(true) along with the result, so idle subscribers are
        // released whether the module loaded or failed.
        if (SoModuleMiniApp.registerModule(application, new BaseSoLoadListener() {
            @Override
            public void onDownloadError(String name, int resultCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("537eeeb1", new Object[]{this, name, new Integer(resultCode)});
                    return;
                }
                super.onDownloadError(name, resultCode);
                // Unlike GGCompat, every error code posts a failure event here.
                EventBus.getDefault().postSticky(new MiniAppSoEvent(false, resultCode));
                EventBus.getDefault().postSticky(new IDLEModuleEvent(true));
            }

            @Override
            public void onSuccess(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("37d948b5", new Object[]{this, name});
                    return;
                }
                super.onSuccess(name);
                EventBus.getDefault().postSticky(new MiniAppSoEvent(true, -1));
                EventBus.getDefault().postSticky(new IDLEModuleEvent(true));
            }
        })) {
            EventBus.getDefault().postSticky(new MiniAppSoEvent(true, -1));
            EventBus.getDefault().postSticky(new IDLEModuleEvent(true));

            // Statistics are sent only when registerModule returns true. castTime is the
            // milliseconds between the recorded start and now; a start of 1000 and a current time
            // of 1040 give "40".
            HashMap<String, String> map = new HashMap<>();
            map.put("module", "miniApp");
            map.put("state", "1");
            map.put("download", "true");
            map.put("castTime", String.valueOf(SystemClock.elapsedRealtime() - startRegisterTime));
            MilavanStatistics.ctrlClick(STAT_TAG, map);
        }
        // The router is looked up by name through reflection, so this class has no compile-time
        // reference to it. getInstance is invoked with a null receiver as a static method, and
        // init runs on the instance it returns. The router is initialised whatever registerModule
        // returned, and any failure is only printed.
        try {
            Class clazz = Class.forName("com.milavan.wireless.components.hybrid.miniapp.MiniAppRouter");
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            Method initMethod = clazz.getDeclaredMethod("init");
            initMethod.invoke(getInstanceMethod.invoke(null));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Posts IDLEModuleEvent(true) once more after the 5000 delay, whatever the load result, so
        // subscribers receive one even if neither callback has fired by then.
        Coordinator.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                EventBus.getDefault().postSticky(new IDLEModuleEvent(true));
            }
        }, 5000);
    }


    /**
     * Loads the Flutter libraries before initialising the router, so the router's init runs after
     * the loading call returns. loadFlutterSo sits outside the try, so its exceptions reach the
     * caller, while router lookup failures are only printed.
     */
    public static synchronized void prepareFlutter(final Application application) {
        LogUtil.i(TAG, ">>>>>>prepareSoModuleFlutter<<<<<<");
        FlutterSosHandler.loadFlutterSo(application);

        try {
            Class clazz = Class.forName("com.milavan.wireless.components.hybrid.flutter.router.FlutterRouter");
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            Object instance = getInstanceMethod.invoke(null);
            Method initMethod = clazz.getDeclaredMethod("init");
            initMethod.invoke(instance);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The boolean from registerModule is ignored here, so an immediate success posts nothing. The
     * only event posted is the failure for result code 3.
     */
    private static void loadUCrop(Application application) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("82962c44", new Object[]{application});
                return;
            }

        SoModuleUCrop.registerModule(application, new BaseSoLoadListener() {
            @Override
            public void onDownloadError(String name, int resultCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("537eeeb1", new Object[]{this, name, new Integer(resultCode)});
                    return;
                }
                super.onDownloadError(name, resultCode);
                if (3 == resultCode) {
                    EventBus.getDefault().postSticky(new UCropSoEvent(false, resultCode));
                }
            }

            @Override
            public void onSuccess(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("37d948b5", new Object[]{this, name});
                    return;
                }
                super.onSuccess(name);
                // Removing the sticky UCropSoEvent clears any earlier stored failure, so
                // subscribers that register later do not see a stale error.
                EventBus.getDefault().removeStickyEvent(UCropSoEvent.class);
            }
        });
    }

    /**
     * Same shape as the GGCompat loader, except that every error code posts XNNSoEvent(false,
     * code).
     */
    private static void loadXNN(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8342d7e3", new Object[]{application});
            return;
        }
        if (SoModuleXNN.registerModule(application, new BaseSoLoadListener() {
            @Override
            public void onDownloadError(String name, int resultCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("537eeeb1", new Object[]{this, name, new Integer(resultCode)});
                    return;
                }
                super.onDownloadError(name, resultCode);
                EventBus.getDefault().postSticky(new XNNSoEvent(false, resultCode));
            }

            @Override
            public void onSuccess(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("37d948b5", new Object[]{this, name});
                    return;
                }
                super.onSuccess(name);
                EventBus.getDefault().postSticky(new XNNSoEvent(true, -1));
            }
        })) {
            EventBus.getDefault().postSticky(new XNNSoEvent(true, -1));
        }
    }

    /**
     * The library is loaded with CNSystem.loadLibrary on both success paths. Only the immediate
     * path posts AliNNPythonSoEvent(true, -1); success through the callback posts no event.
     */
    private static void loadAliNNPython(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83ef8382", new Object[]{application});
            return;
        }
        if (SoModuleAliNNPython.registerModule(application, new BaseSoLoadListener() {
            @Override
            public void onDownloadError(String name, int resultCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("537eeeb1", new Object[]{this, name, new Integer(resultCode)});
                    return;
                }
                super.onDownloadError(name, resultCode);
                // Only result code 3 posts a failure event; other codes reach only the base
                // listener.
                if (3 == resultCode) {
                    EventBus.getDefault().postSticky(new AliNNPythonSoEvent(false, resultCode));
                }
            }

            @Override
            public void onSuccess(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("37d948b5", new Object[]{this, name});
                    return;
                }
                super.onSuccess(name);
                // A load failure is only logged and printed, so the download callback still
                // completes and the caller sees no exception.
                try {
                    CNSystem.loadLibrary("AliNNPython");
                    LogUtil.i(TAG, "install libAliNNPython.so success");
                } catch (Throwable throwable) {
                    LogUtil.i(TAG, "install libAliNNPython.so error: " + throwable.getMessage());
                    throwable.printStackTrace();
                }
            }
        })) {
            // The success event is posted before loadLibrary runs, so subscribers can receive it
            // even when the library then fails to load.
            EventBus.getDefault().postSticky(new AliNNPythonSoEvent(true, -1));
            try {
                CNSystem.loadLibrary("AliNNPython");
                LogUtil.i(TAG, "install libAliNNPython.so success");
            } catch (Throwable throwable) {
                LogUtil.i(TAG, "install libAliNNPython.so error: " + throwable.getMessage());
                throwable.printStackTrace();
            }

        }
    }

    /**
     * Same pattern as GGCompat: success on either success path, failure posted only for result
     * code 3.
     */
    private static void loadIMCore(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("849c2f21", new Object[]{application});
            return;
        }
        if (SoModuleIMCore.registerModule(application, new BaseSoLoadListener() {
            @Override
            public void onDownloadError(String name, int resultCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("537eeeb1", new Object[]{this, name, new Integer(resultCode)});
                    return;
                }
                super.onDownloadError(name, resultCode);
                if (3 == resultCode) {
                    EventBus.getDefault().postSticky(new IMCoreSoEvent(false, resultCode));
                }
            }

            @Override
            public void onSuccess(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("37d948b5", new Object[]{this, name});
                    return;
                }
                super.onSuccess(name);
                EventBus.getDefault().postSticky(new IMCoreSoEvent(true, -1));
            }
        })) {
            EventBus.getDefault().postSticky(new IMCoreSoEvent(true, -1));
        }
    }

    /**
     * Posts no success event; on success, through either path, it calls SoModuleKitCore.install
     * instead. Every error code posts KitCoreEvent(false, code).
     */
    private static void loadKitCore(final Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8548dac0", new Object[]{application});
            return;
        }

        if (SoModuleKitCore.registerModule(application, new BaseSoLoadListener() {
            @Override
            public void onDownloadError(String name, int resultCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("537eeeb1", new Object[]{this, name, new Integer(resultCode)});
                    return;
                }
                super.onDownloadError(name, resultCode);
                EventBus.getDefault().postSticky(new KitCoreEvent(false, resultCode));

            }

            @Override
            public void onSuccess(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("37d948b5", new Object[]{this, name});
                    return;
                }
                super.onSuccess(name);

                // Runs on the download-success path; the true-return path below makes the same
                // call.
                SoModuleKitCore.install();
            }
        })) {
            SoModuleKitCore.install();
        }
    }
}
