/*
 * Collects app, device and network details and uploads them as one diagnose report over Mtop, on a
 * separate thread so the caller is not blocked. startDiagnose captures its arguments in a new
 * instance and starts a thread. That thread's run first uploads the local log files when feedback
 * text is present. It then fills a DiagnoseInfo from the three build methods plus the trimmed biz
 * parameters, serializes it to JSON and posts it synchronously. The build methods are public and
 * static so DiagnoseSender reuses them, and each wraps every lookup in its own try so that one
 * failing source leaves only that field null.
 */
package com.taobao.tao.diagnose;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;
import com.taobao.tao.diagnose.info.AppInfo;
import com.taobao.tao.diagnose.info.DeviceInfo;
import com.taobao.tao.diagnose.info.DiagnoseInfo;
import com.taobao.tao.diagnose.info.NetworkInfo;
import com.taobao.tao.diagnose.mtop.DiagnoseUploadRequest;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.environment.EnvironmentInfo;
import com.taobao.tlog.adapter.TLogFileUploader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/*
Mtop request parameters:
    :field  String diagnoseInfo       诊断请求内容。包括AppInfo，DeviceInfo，NetWorkInfo以及BizInfo
    :field  Long    feedbackId        反馈ID
    :field  String  pidx              pidx值
 */
public final class DiagnoseHelper implements Runnable {

    /**
     * Business id passed to setBizId on every request built here; DiagnoseSender sends the same
     * value, 99.
     */
    public static final int BIZ_ID = 99;
    private static final String TAG = "mytaobao.DiagnoseHelper";
    /**
     * Read once when the class is initialized and used as the ttid for every request built here.
     */
    private static final String ttid = TaoPackageInfo.getTTID();

    private Context mContext;

    private Long feedbackId;

    private String feedbackContent;

    private String bizParams;

    private String pidx;

    private DiagnoseHelper(Context context, Long feedbackId, String feedbackContent, String bizParams, String pidx) {

        this.mContext = context;

        this.feedbackId = feedbackId;

        this.feedbackContent = feedbackContent;

        this.pidx = pidx;

        this.bizParams = bizParams;
    }

    /**
     * Returns at once and starts a new thread on each call, so each call yields one report. The
     * context used is the global Application, not anything from the caller.
     */
    public static void startDiagnose(Long feedbackId, String feedbackContent, String bizParams, String pidx) {

        TLog.logd(TAG, "startDiagnose.  feedbackId:"+feedbackId+"  feedbackContent:"+feedbackContent+" bizParams:"+bizParams+" pidx:"+pidx);
        Application application = Globals.getApplication();

        Thread thread = new Thread(new DiagnoseHelper(application, feedbackId, feedbackContent, bizParams, pidx));

        thread.start();
    }

    @Override
    public void run() {

        try {

            // Null skips the log upload. DiagnoseService passes an empty string rather than null,
            // so its calls always reach this upload.
            if (feedbackContent != null) {

                Log.d(TAG, "TLogFileUploader.uploadLogFile");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("type", "feedback");
                params.put("utdid", EnvironmentInfo.getUTDID(mContext));
                params.put("title", "");
                params.put("content", feedbackContent.trim());
                // Runs before the report is built; if it throws, the empty catch ends run and no
                // report is sent.
                TLogFileUploader.uploadLogFile(mContext, params, "TAOBAO");
            }

            DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
            diagnoseInfo.appInfo = buildAppInfo(mContext);
            diagnoseInfo.deviceInfo = buildDeviceInfo(mContext);
            diagnoseInfo.networkInfo = buildNetworkInfo(true, mContext);
            // A null bizParams throws here, and the empty catch then ends run with nothing sent.
            diagnoseInfo.bizInfo = bizParams.trim();

            String diagnoseInfoMessage = JSON.toJSONString(diagnoseInfo);

            TLog.logd(TAG, "Diagnose feedbackId:" + feedbackId + " message:" + diagnoseInfoMessage);

            DiagnoseUploadRequest mtopRequest = new DiagnoseUploadRequest();
            mtopRequest.feedbackId = feedbackId;
            mtopRequest.diagnoseInfo = diagnoseInfoMessage;
            mtopRequest.pidx = pidx;

            // syncRequest blocks this worker thread until the response arrives; the response is
            // only logged.
            MtopResponse mtopResponse = Mtop.instance(mContext)
                    .build(mtopRequest, ttid)
                    .reqMethod(MethodEnum.POST)
                    .setBizId(BIZ_ID)
                    .syncRequest();

            TLog.logd(TAG, "Diagnose RetCode:" + mtopResponse.getRetCode() + " RetMsg:" + mtopResponse.getRetMsg());
        } catch (Throwable t) {
        }
    }

    /**
     * Each field is read in its own try block, so a failing getter leaves only that field null
     * while the others are kept.
     */
    public static AppInfo buildAppInfo(Context context) {

        AppInfo appInfo = new AppInfo();

        try {
            appInfo.appBuildVersion = EnvironmentInfo.getAppBuild(context);
        } catch (Throwable t) {
            appInfo.appBuildVersion = null;
        }

        try {
            appInfo.appKey = EnvironmentInfo.getAppkey(context);
        } catch (Throwable t) {
            appInfo.appKey = null;
        }

        try {
            appInfo.appVersion = EnvironmentInfo.getAppVersion();
        } catch (Throwable t) {
            appInfo.appVersion = null;
        }

        try {
            appInfo.channel = EnvironmentInfo.getChannel();
        } catch (Throwable t) {
            appInfo.channel = null;
        }

        try {

            // Looked up by reflection so the class is needed only at run time; if it is absent or
            // any step fails, the fallback tag in the catch is used.
            Class hotPatchManagerClass = Class.forName("com.taobao.updatecenter.hotpatch.HotPatchManager");
            Method getInstanceMethod = hotPatchManagerClass.getMethod("getInstance");
            Method getPatchSuccessedVersionMethod = hotPatchManagerClass.getMethod("getPatchSuccessedVersion");
            // getInstance is static, so invoke ignores the receiver passed here.
            Object hotPatchManager = getInstanceMethod.invoke(hotPatchManagerClass);
            Integer hotVersion = (Integer) getPatchSuccessedVersionMethod.invoke(hotPatchManager);
            // Example: package tag "T" and hot version 3 give "T-3"; a null version gives
            // "T-null".
            appInfo.packageTag = TaoPackageInfo.getPackageTag() +"-" +hotVersion;
        } catch (Throwable t) {
            appInfo.packageTag ="0-0-0-0";
        }
        try {
            appInfo.processMemory = EnvironmentInfo.getThisProcessMemeryInfo(context);
        } catch (Throwable t) {
            appInfo.processMemory = null;
        }
        try {
            appInfo.processName = EnvironmentInfo.getProcessName(context);
        } catch (Throwable t) {
            appInfo.processName = null;
        }
        try {
            String userNick = EnvironmentInfo.getUserNice();
            appInfo.userNick = userNick;
        } catch (Throwable t) {
            appInfo.userNick = null;
        }
        return appInfo;
    }

    /**
     * Uses the same per-field pattern as buildAppInfo; displayOs comes from RomDetector, which
     * rereads build.prop on each call.
     */
    public static DeviceInfo buildDeviceInfo(Context context) {

        DeviceInfo deviceInfo = new DeviceInfo();

        try {
            deviceInfo.availableMemory = EnvironmentInfo.getTotalMemory(context);
        } catch (Throwable t) {
            deviceInfo.availableMemory = null;
        }
        try {
            deviceInfo.brand = EnvironmentInfo.getBrand();
        } catch (Throwable t) {
            deviceInfo.brand = null;
        }
        try {
            deviceInfo.country = EnvironmentInfo.getCountry();
        } catch (Throwable t) {
            deviceInfo.country = null;
        }
        try {
            deviceInfo.cpu = EnvironmentInfo.getCpu();
        } catch (Throwable t) {
            deviceInfo.cpu = null;
        }
        try {
            deviceInfo.deviceId = EnvironmentInfo.getDevicesID(context);
        } catch (Throwable t) {
            deviceInfo.deviceId = null;
        }
        try {
            // detectRom returns "UNKNOWN" rather than throwing when build.prop can't be read, so
            // null here means some other throw.
            deviceInfo.displayOs = RomDetector.detectRom();
        } catch (Throwable t) {
            deviceInfo.displayOs = null;
        }
        try {
            deviceInfo.imei = EnvironmentInfo.getIMEI(context);
        } catch (Throwable t) {
            deviceInfo.imei = null;
        }
        try {
            deviceInfo.imsi = EnvironmentInfo.getIMSI(context);
        } catch (Throwable t) {
            deviceInfo.imsi = null;
        }
        try {
            deviceInfo.isRoot = EnvironmentInfo.isRoot();
        } catch (Throwable t) {
            deviceInfo.isRoot = null;
        }
        try {
            deviceInfo.language = EnvironmentInfo.getLanguage();
        } catch (Throwable t) {
            deviceInfo.language = null;
        }
        try {
            deviceInfo.model = EnvironmentInfo.getModel();
        } catch (Throwable t) {
            deviceInfo.model = null;
        }
        try {
            deviceInfo.os = EnvironmentInfo.getOSName();
        } catch (Throwable t) {
            deviceInfo.os = null;
        }
        try {
            deviceInfo.osVersion = EnvironmentInfo.getOSVersion();
        } catch (Throwable t) {
            deviceInfo.osVersion = null;
        }
        try {
            deviceInfo.platform = EnvironmentInfo.getPlatform();
        } catch (Throwable t) {
            deviceInfo.platform = null;
        }
        try {
            deviceInfo.resolution = EnvironmentInfo.getResolution(context);
        } catch (Throwable t) {
            deviceInfo.resolution = null;
        }
        try {
            deviceInfo.rom = EnvironmentInfo.getROM();
        } catch (Throwable t) {
            deviceInfo.rom = null;
        }
        try {
            deviceInfo.sdAvailableSize = EnvironmentInfo.getSDcardAvailableSize(context);
        } catch (Throwable t) {
            deviceInfo.sdAvailableSize = null;
        }
        try {
            deviceInfo.sdTotalSize = EnvironmentInfo.getSDcardTotalSize(context);
        } catch (Throwable t) {
            deviceInfo.sdTotalSize = null;
        }
        try {
            deviceInfo.totalMemory = EnvironmentInfo.getTotalMemory(context);
        } catch (Throwable t) {
            deviceInfo.totalMemory = null;
        }
        try {
            deviceInfo.utdid = EnvironmentInfo.getUTDID(context);
        } catch (Throwable t) {
            deviceInfo.utdid = null;
        }
        return deviceInfo;
    }

    /**
     * Uses the same per-field pattern; the speed is read through reflection so the network monitor
     * class is needed only at run time.
     */
    public static NetworkInfo buildNetworkInfo(boolean test, Context context) {

        NetworkInfo networkInfo = new NetworkInfo();

        try {
            networkInfo.ip = EnvironmentInfo.getIPAddress();
        } catch (Throwable t) {
            networkInfo.ip = null;
        }
        try {
            networkInfo.accessType = EnvironmentInfo.getNetWorkType(context);
        } catch (Throwable t) {
            networkInfo.accessType = null;
        }
        try {
            networkInfo.carrier = EnvironmentInfo.getCarrier(context);
        } catch (Throwable t) {
            networkInfo.carrier = null;
        }
        try {
            Class monitorClass = Class.forName("anetwork.channel.monitor.Monitor");
            Method getNetworkSpeed = monitorClass.getMethod("getNetworkSpeed");
            // invoke ignores the receiver for this static method. A null speed makes toString
            // throw, which leaves networkSpeed null.
            networkInfo.networkSpeed = getNetworkSpeed.invoke(monitorClass).toString();
        } catch (Throwable t) {
            networkInfo.networkSpeed = null;
        }

        return networkInfo;
    }
}
