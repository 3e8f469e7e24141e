/*
 * Builds the startup job table and handles failures raised by startup jobs. buildInitActions
 * creates one a_2 group and registers every job in it, each with a stage number, a distinct name,
 * a new job object and one of two process selectors. It returns the group in a map under
 * APP_INIT_ACTION_KEY. The two selectors return true only for an exact process name: the main
 * package name, or that name with ":channel". reportException branches on AppUtils.isDebug():
 * debug builds crash on the main looper, and release builds report and log. Most methods first
 * check $ipChange; when it is set, they return whatever ipc$dispatch returns and skip their own
 * body.
 */
package com.milavan.wireless.components.init.Initscheduler;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import com.alibaba.android.initscheduler.IProcessSelector;
import com.alibaba.android.initscheduler.a_2;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.CnLoginInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AdvertisingInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AdsInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.MtopInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.NetWorkInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.NetworkCookieManagerInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.NetworkStrategyInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.OrangeInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.PegasusInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SecurityInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.ShareInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SmartImRouterInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SoLoaderInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SpPreInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AnalysisInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.UtHookInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.UTInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.GdtUnionSdkInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AccsInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AdInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SlsLogInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AgooInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppTrackerInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AutoLoginInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.BifrostImpConfigInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.CnbInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.MilavanLogInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.CrashReporterInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.DynamicEngineInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.DynamicInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.ForeBackInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.FlutterInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.HomepagePreInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.JsonPreParseInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.CompanyInfosInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.ReservationConfigInitJob;
import com.milavan.wireless.utils.AppUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.DoradoInitJob;

public class InitHelper {
    /**
     * Patch hook read first by each static method of InitHelper; while it is null, the local body
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String SECURITY_JOB_NAME = "security";
    /**
     * The single key under which buildInitActions stores its job group.
     */
    public static final String APP_INIT_ACTION_KEY = "app_init_action";
    /**
     * buildInitActions passes stage numbers as literals (2, 3, 5, 6), not these constants, so
     * changing a value here moves no job.
     */
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;
    public static final int STAGE_4 = 4;
    public static final int STAGE_5 = 5;
    public static final int STAGE_6 = 6;
    public static final int STAGE_7 = 7;
    public static final int STAGE_8 = 8;
    public static final int STAGE_9 = 9;

    /**
     * Matches only the exact name com.milavan.wireless. A suffixed name such as the channel
     * process, or a null name, returns false, because equals is called on the literal.
     */
    private static IProcessSelector MAIN_PROCESS_SELECTOR = new IProcessSelector() {
        public static transient volatile IpChange $ipChange;

        @Override // com.alibaba.android.initscheduler.IProcessSelector
        public boolean isSelectedProcess(String str) {
            IpChange ipChange = $ipChange;
            // When a patch hook is installed, the result comes from the hook and the name
            // comparison below is skipped.
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("88d47df", new Object[]{this, str})).booleanValue();
            } else if ("com.milavan.wireless".equals(str)) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Matches only com.milavan.wireless:channel, so no process name is selected by both selectors.
     */
    private static IProcessSelector CHANNEL_PROCESS_SELECTOR = new IProcessSelector() {
        public static transient volatile IpChange $ipChange;

        @Override // com.alibaba.android.initscheduler.IProcessSelector
        public boolean isSelectedProcess(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("88d47df", new Object[]{this, str})).booleanValue();
            } else if ("com.milavan.wireless:channel".equals(str)) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Each call builds everything from scratch, with new job objects and a new map. Nothing is
     * cached between calls, and a caller may change the result without affecting later calls.
     */
    public static Map<String, a_2> buildInitActions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Map) ipChange.ipc$dispatch("69b4f8a", new Object[0]);
        }
        ArrayMap<String, a_2> arrayMap = new ArrayMap<>();
        // Registrations are listed in stage order 2, 3, 5, 6, giving 8, 11, 21 and 1 jobs, 41 in
        // all. All 41 names are distinct.
        a_2 initActionGroup = new a_2();
        // Every registration passes a newly created job object and 0L as the last argument. No job
        // instance is shared between entries, not even between ut and channel-ut.
        initActionGroup.a(2, "security", new SecurityInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(2, "networkCookie", new NetworkCookieManagerInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(2, "network", new NetWorkInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(2, "networkStrategy", new NetworkStrategyInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(2, "spPre", new SpPreInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(2, "crashReporter", new CrashReporterInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        // milavanLog, soloader and eight stage-5 jobs pass false as the fifth argument; the other
        // 31 registrations pass true.
        initActionGroup.a(2, "milavanLog", new MilavanLogInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        // This job is written out in full from the com.milavan.wireless.init package. It is not
        // the ImageLoaderInitJob in the components initjob package, so editing that class does not
        // change what this entry runs.
        initActionGroup.a(2, "imageloader", new com.milavan.wireless.init.Initscheduler.initjob.ImageLoaderInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        // Registered names do not always follow class names: login runs CnLoginInitJob.
        initActionGroup.a(3, "login", new CnLoginInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(3, "ut", new UTInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(3, "mtop", new MtopInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        // UTInitJob is registered a second time, under its own name and as a separate instance,
        // with the channel selector. This is how UTInitJob also runs in the channel process.
        initActionGroup.a(3, "channel-ut", new UTInitJob(), CHANNEL_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(3, "orange", new OrangeInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(3, "soloader", new SoLoaderInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        initActionGroup.a(3, "windvane_config", new WVInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        // channel-accs, channel-agoo and channel-ut are the three registrations that use the
        // channel selector. The other 38 use the main selector.
        initActionGroup.a(3, "channel-accs", new AccsInitJob(), CHANNEL_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(3, "dynamic", new DynamicInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(3, "appTracker", new AppTrackerInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(3, "foreBackInitJob", new ForeBackInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "ut_hook", new UtHookInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        initActionGroup.a(5, "dorado", new DoradoInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        initActionGroup.a(5, "dynamicEngint", new DynamicEngineInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        initActionGroup.a(5, "home_preload", new HomepagePreInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        // mm_ad_sdk runs AdvertisingInitJob, gdtMsSDK runs AdsInitJob, adsSls runs SlsLogInitJob
        // and traceJob runs AnalysisInitJob, so search by class when tracing one of these jobs.
        initActionGroup.a(5, "mm_ad_sdk", new AdvertisingInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "autoLogin", new AutoLoginInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "channel-agoo", new AgooInitJob(), CHANNEL_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "ad_sdk", new AdInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "router", new RouterInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "share", new ShareInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "pegasus", new PegasusInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "jsonPreParse", new JsonPreParseInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        initActionGroup.a(5, "bifrost_imp_config_job", new BifrostImpConfigInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        initActionGroup.a(5, "cnb", new CnbInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "adsSls", new SlsLogInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "gdtUnionSDK", new GdtUnionSdkInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "gdtMsSDK", new AdsInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "smartIMRouter", new SmartImRouterInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "traceJob", new AnalysisInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        initActionGroup.a(5, "companyInfosInit", new CompanyInfosInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        initActionGroup.a(5, "reservationConfig", new ReservationConfigInitJob(), MAIN_PROCESS_SELECTOR, false, 0L);
        // flutter is the only stage-6 job and the last registration.
        initActionGroup.a(6, "flutter", new FlutterInitJob(), MAIN_PROCESS_SELECTOR, true, 0L);
        // All jobs go into one group under one key, so the returned map holds exactly one entry.
        arrayMap.put(APP_INIT_ACTION_KEY, initActionGroup);
        return arrayMap;
    }

    /**
     * Returns normally on both branches. The debug throw happens later, inside a Runnable on the
     * main looper, not on the caller's thread.
     */
    public static void reportException(final Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("13a41120", new Object[]{th});
        } else if (AppUtils.isDebug()) {
            // The trace is rendered now, on the calling thread, and captured for the Runnable, so
            // the main-thread log shows the original failure's stack.
            final String stackTrace = getStackTrace(th);
            // In debug builds, rethrow on the main thread so init failures crash visibly
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Logging comes first because the throw on the next line ends this
                        // message. th stays attached as the cause of InitHelperJobException.
                        MilavanLog.e("INIT_SCHEDULER", "初始化任务异常：" + stackTrace, th);
                        throw new InitHelperJobException(th);
                    }
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                }
            });
        } else {
            // Release path: the full Throwable goes to ErrorReporter under CN_EXCEPTION_ERROR, but
            // only the message is logged. A failure with no message logs as "InitHelper
            // exception=null".
            ErrorReporter.report(MilavanApplication.getInstance(), "CN_EXCEPTION_ERROR", th);
            MilavanLog.e("INIT_SCHEDULER", "InitHelper exception=" + th.getMessage());
        }
    }

    /**
     * Writes printStackTrace output, cause chain included, into a String. The finally closes the
     * PrintWriter even if printing throws. A null th fails with NullPointerException.
     */
    private static String getStackTrace(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b084d465", new Object[]{th});
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            th.printStackTrace(printWriter);
            return stringWriter.toString();
        } finally {
            printWriter.close();
        }
    }

    /**
     * Unchecked wrapper thrown by reportException's debug path. Because the original Throwable is
     * its cause, its own message is the cause's toString().
     */
    public static class InitHelperJobException extends RuntimeException {
        public static transient volatile IpChange $ipChange;

        public InitHelperJobException(Throwable th) {
            super(th);
        }

        /**
         * Always ends by throwing InstantReloadException, naming the requested string and its hash
         * code. A null str fails earlier, with NullPointerException at the first hashCode call.
         */
        public static Object ipc$super(InitHelperJobException initHelperJobException, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()),
                    "com/milavan/wireless/components/init/Initscheduler/InitHelper$InitHelperJobException"));
        }
    }
}
