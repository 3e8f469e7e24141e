/*
 * Sets up the Dorado/CDSS sync library at startup in a fixed order. It registers channels on the
 * builder, loads an optional topic intercept list from remote config, installs the log and
 * exception adapters, and initialises the facade with an app-specific context. It then wires the
 * statistics, monitor, re-init and user callbacks. InitStatisticsReporter.init registers its
 * measures before the statistics listener that commits them is attached. Only after the monitor
 * upload is set does it clear the keep-alive flag, register topic listeners, start data sync, and
 * subscribe topics when the login session is valid.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.cdss.CDSSContextSetter;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.DoradoBuilder;
import com.milavan.wireless.cdss.IUserReceiver;
import com.milavan.wireless.cdss.MonitorListener;
import com.milavan.wireless.cdss.ReInitTopicListener;
import com.milavan.wireless.cdss.core.channel.StatusManager;
import com.milavan.wireless.cdss.monitor.init.DoradoInitStatisticsListener;
import com.milavan.wireless.cdss.monitor.init.IMonitorUpload;
import com.milavan.wireless.cdss.monitor.init.InitStatistics;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.dorado.module.channel.accs.AccsChannel;
import com.milavan.wireless.dorado.module.channel.accs.DoradoAccsService;
import com.milavan.wireless.dorado.module.channel.mtop.MtopChannel;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DeviceHardwareHelper;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.ut.device.UTDevice;

import java.util.HashMap;

public class DoradoInitJob implements IInitJob {
    private final String TAG = getClass().getSimpleName();
    @Override
    public void execute(String processName) {
        // Gives the calling thread a Looper only when it has none, because calling Looper.prepare
        // on a thread that already has one throws.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        // Puts the keep-alive channel, its receiver and the RPC channel on the shared builder
        // before CdssFacade.init runs further down.
        DoradoBuilder.getInstance().withKeepAliveChannel(new AccsChannel("default")).withKeepAliveReceiver(new DoradoAccsService()).withRpcChannel(new MtopChannel(MilavanApplication.getInstance()));

        // Reads a JSON array of topic names from remote config. When the value is missing or
        // empty, the parse is skipped and AccsChannel.interceptTopics keeps its previous value.
        String interceptConfig = OrangeConfigManager.getInstance().getConfig("common_cost", "dorado_intercept_topic_config", "");
        if (!TextUtils.isEmpty(interceptConfig)) {
            try {
                AccsChannel.interceptTopics = JSONArray.parseArray(interceptConfig, String.class);
            } catch (Exception e) {
                MilavanLog.e(TAG, "parse intercept topic config error", e);
            }
        }

        // setup logAdapter
        CdssFacade.setLogAdapter(com.milavan.wireless.components.init.Initscheduler.initjob.dorado.MilavanLogAdapter.getInstance());
        // setup errorReportAdapter
        CdssFacade.setExceptionReporterAdapter(DoradoExceptionReporter.getInstance());
        // prepare running context
        CdssFacade.init(MilavanApplication.getInstance(), new CDSSContextSetter() {

            @Override
            public String getGroup() {
                return "guoguo_android_v1";
            }

            @Override
            public String getTtid() {
                return AppUtils.getTTID(MilavanApplication.getInstance());
            }

            @Override
            public String getPackageListName() {
                return CDSSConstantHelper.getDefaultPackageListTopic();
            }

            @Override
            public boolean openDebugMode() {
                return AppUtils.isDebugMode();
            }

            @Override
            public String getUtdid() {
                return UTDevice.getUtdid(MilavanApplication.getInstance());
            }

            @Override
            public String getOrangeConfig(String namespace, String key, String defaultValue) {
                return OrangeConfigManager.getInstance().getConfig(namespace, key, defaultValue);
            }

            @Override
            public void monitor(String module, String point, String eventId, Boolean isOnOff, HashMap<String, String> dimensionMap) {
                if (isOnOff) {
                    MonitorManager.getInstance().recordSuccessWithArgs(module, point, dimensionMap, eventId, "");
                } else {
                    MonitorManager.getInstance().recordFailure(module, point, "", eventId, dimensionMap);
                }
            }

            @Override
            public void ctrlUT(Boolean isUseEventId, String eventId, String args,HashMap<String, String> map) {
                if(isUseEventId){
                    TrackUtils.ctrlClickWithEventId(eventId, args, map);
                }else{
                    TrackUtils.ctrlClick(eventId,args,map);
                }
            }
        });
        InitStatisticsReporter.init();
        // support init statistics
        InitStatisticsMonitor.getInstance().setInitStatisticsListener(new DoradoInitStatisticsListener() {
            @Override
            public void finishStatistics(InitStatistics statistics) {
                InitStatisticsReporter.commitInitStatistics(statistics);
            }

            @Override
            public void timeOutCallback(int type) {
                if (type == 1) {
                    AppMonitor.Alarm.commitSuccess("dorado", "request_time_out");
                } else if (type == 2) {
                    AppMonitor.Alarm.commitFail("dorado", "request_time_out", "time_out_sync_data", "同步包裹超时");
                }
            }
        });

        CdssFacade.setMonitorListener(new MonitorListener() {
            @Override
            public void onSuccess(String module) {
                AppMonitor.Alarm.commitSuccess("dorado", module);
            }

            @Override
            public void onFailed(String module, String errorCode, String errorMsg) {
                if (!TextUtils.isEmpty(module)) {
                    String monitorPoint = "error";
                    if (module.contains("operation")) {
                        monitorPoint = "operation";
                    }
                    MonitorManager.getInstance().recordFailure("CN_Dorado", monitorPoint, module, errorCode + "_" + errorMsg, null);
                }
                AppMonitor.Alarm.commitFail("dorado", module, errorCode, errorMsg);
            }
        });
        CdssFacade.setReInitTopicListener(new ReInitTopicListener() {
            @Override
            public void reInit() {
                CdssFacade.reset();
                DoradoTopicInitializer.subscribeTopics();
            }
        });

        // Gives the library the application context and the current runtime user id as the bound
        // user.
        CDSSContext.setUserReceiver(new IUserReceiver() {
            @Override
            public Context getContext() {
                return MilavanApplication.getInstance();
            }

            @Override
            public String getBindUserId() {
                return RuntimeUtils.getInstance().getUserId();
            }
        });

        // The cast requires DeviceHardwareHelper to implement IMonitorUpload; if it does not, this
        // line throws ClassCastException during startup.
        DoradoBuilder.getInstance().withMonitorUpload((IMonitorUpload) new DeviceHardwareHelper(CDSSContext.appContext));

        //重置开关
        StatusManager.keepAliveHealthy = false;

        // The keep-alive health flag has been cleared just above. Listeners are registered before
        // data sync is triggered, and topic subscription comes last.
        DoradoTopicInitializer.registerListeners();
        // trigger data sync
        DoradoTopicInitializer.startDataSync();

        // Topics are subscribed only when the login session is valid; otherwise this job
        // subscribes none.
        if (LoginUserInfoUtils.getInstance().checkSessionValid()) {
            DoradoTopicInitializer.subscribeTopics();
        }
    }

}
