/*
 * Sets up the UT analytics SDK at startup, after first trying to install and load the MNN native
 * libraries. The native step is timed and wrapped so that any Throwable is logged and the UT setup
 * still runs. UT then gets its data-collector switch and its IPv6, IPv4 and HTTPS endpoints. Last
 * it gets an IUTApplication whose callbacks supply log enablement, version, channel, request
 * authentication and crash-handler settings.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNSystem;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.soloader.JNILibInstaller;
import com.milavan.wireless.utils.AppUtils;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.extend.UTExtendSwitch;
import com.ut.mini.internal.UTTeamWork;

public class UTInitJob implements IInitJob {

    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The clock is read before the try, so the logged cost covers the install and load
            // attempts, including one that throws.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            try {
                // The install result is logged at error level whatever its value.
                Log.e("SoLoader", "install native lib: " + JNILibInstaller.install(MilavanApplication.getInstance()));
                // The three dependent libraries are loaded only when MNN itself loads, and their
                // own results are not checked.
                if (CNSystem.loadLibrary("MNN", false)) {
                    Log.i("SoLoader", "install libMNN.so success");
                    CNSystem.loadLibrary("MNN_CL", false);
                    CNSystem.loadLibrary("MNN_Express", false);
                    CNSystem.loadLibrary("mnnkitcore", false);
                }
            } catch (Throwable th) {
                Log.e("SoLoader", th.getMessage());
                th.printStackTrace();
            }
            Log.i("SoLoader", "load MNN cost: " + (SystemClock.elapsedRealtime() - elapsedRealtime));
            // This static switch is set before the SDK is given the application below.
            UTExtendSwitch.bUTDataCollector = true;
            // Both Tnet endpoints use port 443; the IPv6 host is set first, then the IPv4 host,
            // then the HTTPS host.
            UTTeamWork.getInstance().setHostPort4TnetIpv6(MilavanApplication.getInstance(), "v6-stats.example", 443);
            UTTeamWork.getInstance().setHostPort4Tnet(MilavanApplication.getInstance(), "stats.example", 443);
            UTTeamWork.getInstance().setHost4Https(MilavanApplication.getInstance(), "h-stats.example");
            // Each callback passes its call to the anonymous class's own $ipChange when one is
            // set, and otherwise returns the value computed here.
            UTAnalytics.getInstance().setAppApplicationInstance(MilavanApplication.getInstance(), new IUTApplication() {

                public transient volatile IpChange $ipChange;

                @Override // com.ut.mini.IUTApplication
                public boolean isUTLogEnable() {
                    IpChange ipChange = $ipChange;
                    // Logging follows the AppUtils.isDebugMode flag.
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? AppUtils.isDebugMode : ((Boolean) ipChange.ipc$dispatch("515bc429", new Object[]{this})).booleanValue();
                }

                @Override // com.ut.mini.IUTApplication
                public String getUTAppVersion() {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? AppUtils.getAppVerName(MilavanApplication.getInstance()) : (String) ipChange.ipc$dispatch("f5fc98ad", new Object[]{this});
                }

                @Override // com.ut.mini.IUTApplication
                public String getUTChannel() {
                    IpChange ipChange = $ipChange;
                    // The channel reported to UT is the TTID from AppUtils.
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? AppUtils.getTTID(MilavanApplication.getInstance()) : (String) ipChange.ipc$dispatch("738ca0eb", new Object[]{this});
                }

                @Override // com.ut.mini.IUTApplication
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    IpChange ipChange = $ipChange;
                    // No crash listener is supplied, and isUTCrashHandlerDisable below returns
                    // true.
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (IUTCrashCaughtListner) ipChange.ipc$dispatch("3267ae60", new Object[]{this});
                }

                @Override // com.ut.mini.IUTApplication
                public IUTRequestAuthentication getUTRequestAuthInstance() {
                    IpChange ipChange = $ipChange;
                    // A new authentication object is built on each call, using the app key for the
                    // application's current stage.
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new UTSecuritySDKRequestAuthentication(AppUtils.getAppkey(MilavanApplication.getInstance().getStage())) : (IUTRequestAuthentication) ipChange.ipc$dispatch("1ae7bc70", new Object[]{this});
                }

                @Override // com.ut.mini.IUTApplication
                public boolean isUTCrashHandlerDisable() {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? true : ((Boolean) ipChange.ipc$dispatch("2fc5647", new Object[]{this})).booleanValue();
                }

                @Override // com.ut.mini.IUTApplication
                public boolean isAliyunOsSystem() {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("e9718b9c", new Object[]{this})).booleanValue();
                }
            });
            return;
        }
        ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
    }
}
