/*
 * Sets up the Dorado data sync client (CDSS) at startup. It first needs a Looper on the current
 * thread, then adds an ACCS channel with its service and an MTOP channel to the shared
 * DoradoBuilder, sets log and exception adapters, and calls CDSS.init with a context setter.
 * Afterwards it wires the statistics, monitor, re-init and user callbacks into AppMonitor alarms
 * and app state, and adds hardware upload. It registers topic listeners, and registers topics only
 * when a login session is valid.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.dorado;

import android.content.Context;
import android.os.Looper;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CDSSContextSetter;
import com.milavan.wireless.cdss.DoradoBuilder;
import com.milavan.wireless.cdss.IUserReceiver;
import com.milavan.wireless.cdss.MonitorListener;
import com.milavan.wireless.cdss.ReInitTopicListener;
import com.milavan.wireless.cdss.core.channel.StatusManager;
import com.milavan.wireless.cdss.monitor.init.DoradoInitStatisticResult;
import com.milavan.wireless.cdss.monitor.init.DoradoInitStatisticsListener;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.dorado.module.channel.accs.AccsChannel;
import com.milavan.wireless.dorado.module.channel.accs.DoradoAccsService;
import com.milavan.wireless.dorado.module.channel.mtop.MtopChannel;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DeviceHardwareHelper;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

public class DoradoInitJob implements IInitJob {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    private final String TAG = getClass().getSimpleName();

    @Override
    public void execute(String context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, context});
            return;
        }

        //dorado预初始化辅助交互所需要的通道
        Looper.prepare();
        // Calls are chained on the singleton, so both channels and the service land in the shared
        // builder that the later withMonitorUpload call also uses.
        DoradoBuilder.getInstance()
                .withChannel(new AccsChannel("default"))
                .withService(new DoradoAccsService())
                .withChannel(new MtopChannel(MilavanApplication.getInstance()));
        //CDSS set logAdapter
        CDSS.setLogAdapter(MilavanLogAdapter.getInstance());
        // Set Exception Callback
        CDSS.setExceptionReporter(GuoGuoExceptionReporterAdapter.getInstance());
        //CDSS 配置信息
        CDSS.init(MilavanApplication.getInstance(), new CDSSContextSetter() {

            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public String getUtdid() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (String) ipChange2.ipc$dispatch("3fdfad6f", new Object[]{this});
                }
                return UTDevice.getUtdid(MilavanApplication.getInstance());
            }

            @Override
            public boolean openDebugMode() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return ((Boolean) ipChange2.ipc$dispatch("b9b73df7", new Object[]{this})).booleanValue();
                }
                return AppUtils.isDebugMode();
            }

            @Override
            public String getTtid() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (String) ipChange2.ipc$dispatch("99fd2f88", new Object[]{this});
                }
                return AppUtils.getTTID(MilavanApplication.getInstance());
            }

            @Override
            public String getGroup() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (String) ipChange2.ipc$dispatch("ba4599d0", new Object[]{this});
                }
                return "guoguo_android_v1";
            }
        });

        // Initialised before the statistics listener below is installed, whose finishStatistics
        // hands each result back to this manager.
        DoradoStatisticMonitorManager.init();
        // dorado监控监听
        InitStatisticsMonitor.getInstance().setListener(new DoradoInitStatisticsListener() {

            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void finishStatistics(DoradoInitStatisticResult result) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("e181bbd8", new Object[]{this, result});
                    return;
                }
                DoradoStatisticMonitorManager.reportInitStatistic(result);
            }

            // Type 1 commits a success alarm and type 2 a failure alarm, both on
            // dorado/request_time_out; any other type records nothing.
            @Override
            public void timeOutCallback(int timeOutType) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5df46e76", new Object[]{this, new Integer(timeOutType)});
                } else if (timeOutType == 1) {
                    AppMonitor.Alarm.commitSuccess("dorado", "request_time_out");
                } else if (timeOutType == 2) {
                    AppMonitor.Alarm.commitFail("dorado", "request_time_out", "time_out_sync_data", "同步包裹超时");
                }
            }
        });
        //相关监听器
        CDSS.setMonitorListener(new MonitorListener() {

            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void onSuccess(String point) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("37d948b5", new Object[]{this, point});
                    return;
                }
                AppMonitor.Alarm.commitSuccess("dorado", point);
            }

            @Override
            public void onFailed(String point, String error, String detail) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("e640b321", new Object[]{this, point, error, detail});
                    return;
                }
                AppMonitor.Alarm.commitFail("dorado", point, error, detail);
            }
        });

        //处理destroyAllTopic的受订阅的回调
        CDSS.setReInitTopicListener(new ReInitTopicListener() {

            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void reInit() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5b7c70ea", new Object[]{this});
                    return;
                }
                CDSS.reset();
                DoradoTopicInitializer.registerTopics();
            }
        });
        /**
         * 登录信息的绑定
         */
        CDSSContext.bindUserReceiver(new IUserReceiver() {

            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public String getBindUserId() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (String) ipChange2.ipc$dispatch("188acbc0", new Object[]{this});
                }
                return RuntimeUtils.getInstance().getUserId();
            }

            @Override
            public Context getContext() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (Context) ipChange2.ipc$dispatch("e1727078", new Object[]{this});
                }
                return MilavanApplication.getInstance();
            }
        });
        /**
         * 上传硬件相关信息
         */
        DoradoBuilder.getInstance().withMonitorUpload(new DeviceHardwareHelper(CDSSContext.appContext));
        /**
         * 网络的监听
         */
        StatusManager.keepAliveHealthy = false;
        DoradoTopicInitializer.registerListeners();
        // Listeners are always registered, but topics only with a valid login session; without
        // one, this job registers none.
        if (Login.checkSessionValid()) {
            DoradoTopicInitializer.registerTopics();
        }
    }
}
