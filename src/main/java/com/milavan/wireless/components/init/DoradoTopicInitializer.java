/*
 * Sets up the CDSS data-sync topics and turns the facade's callbacks into app events. A static
 * initializer builds the topic list once per class load; init() then registers a user receiver and
 * five update listeners, passes the list to CdssFacade.initTopics, and finally notifies
 * CommonInitializer. Each listener posts to the default EventBus, so package-list, address,
 * conversation and relation updates reach other code without it calling the facade. Sync itself
 * starts only through startDataSync(), and network changes reach the facade through
 * onReachabilityChanged(). The static listenersRegistered flag allows one registration per class
 * load, while the topic calls can be repeated.
 */
package com.milavan.wireless.components.init;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.DataSyncFinishListener;
import com.milavan.wireless.cdss.DataUpdateRefreshListener;
import com.milavan.wireless.cdss.IUserReceiver;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.comon.TopicInitPriority;
import com.milavan.wireless.cdss.core.CdssCore;
import com.milavan.wireless.cdss.utils.LogUtils2;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.common.CommonInitializer;
import unnamed.AddressRefreshEvent;
import unnamed.ConversationRefreshEvent;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.event.LogisticsCompensateEvent;
import com.milavan.wireless.utils.RuntimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.GrayMonitorReporter;

public class DoradoTopicInitializer {
    public static transient volatile IpChange $ipChange = null;
    private static final String REACHABILITY_CHANGED_NOTIFICATION = "kReachabilityChangedNotification";
    private static final String TAG = "DoradoTopicInitializer";
    /**
     * Set only after the receiver and all five listeners are registered and never reset, so later
     * init() calls skip that whole block.
     */
    private static boolean listenersRegistered = false;
    /**
     * Filled only by the static block; each subscribe or refresh call copies it into a new array.
     */
    private static List<Topic> topics = new ArrayList();

    static {
        // The package-list topic is always first, paired with the V3 version and HIGH priority.
        topics.add(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), CDSSConstantHelper.getPackageListV3Version(), true, TopicInitPriority.HIGH));
        // The flag is read once, at class load, so later changes to it do not alter the list; only
        // when isTrue returns false is the relation topic added, with the V4 version and LOW
        // priority.
        if (!ServiceLocator.INSTANCE.getConfig3().isTrue("package", "disable_relation_dorado", true)) {
            ServiceLocator.INSTANCE.getLog2().i(TAG, "Add UserRelation");
            topics.add(new Topic(CDSSConstantHelper.getUserRelationTopic(), CDSSConstantHelper.getPackageListV4Version(), true, TopicInitPriority.LOW));
        } else {
            ServiceLocator.INSTANCE.getLog2().i(TAG, "Remove UserRelation");
        }
    }

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Listeners are registered before the topics are handed to the facade, and
            // CommonInitializer is notified only after both steps.
            registerListeners();
            subscribeTopics();
            CommonInitializer.onDoradoInitialized();
            return;
        }
        ipChange.ipc$dispatch("ba17790f", new Object[0]);
    }

    public static void startDataSync() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // init() does not call this; sync begins only when a caller invokes it.
            CdssCore.getInstance().startSync();
        } else {
            ipChange.ipc$dispatch("ba259090", new Object[0]);
        }
    }

    public static void registerListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A second call returns at once, so listeners are never added twice.
            if (!listenersRegistered) {
                // The user id is fetched from RuntimeUtils on each getBindUserId call, so it
                // follows the current user rather than the one at registration time.
                CDSSContext.registerUserReceiver(new IUserReceiver() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.cdss.IUserReceiver
                    public String getBindUserId() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            return RuntimeUtils.getInstance().getUserId();
                        }
                        return (String) ipChange2.ipc$dispatch("188acbc0", new Object[]{this});
                    }

                    @Override // com.milavan.wireless.cdss.IUserReceiver
                    public Context getContext() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            return MilavanApplication.getInstance();
                        }
                        return (Context) ipChange2.ipc$dispatch("e1727078", new Object[]{this});
                    }
                });
                CdssFacade.addDataUpdateRefreshListener(CDSSConstantHelper.getDefaultPackageListTopic(), new DataUpdateRefreshListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.cdss.DataUpdateRefreshListener
                    public int refreshTime() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // Both refresh listeners return 3000; what the number measures is
                            // decided by the facade that reads it.
                            return 3000;
                        }
                        return ((Number) ipChange2.ipc$dispatch("d48194c2", new Object[]{this})).intValue();
                    }

                    @Override // com.milavan.wireless.cdss.DataUpdateRefreshListener
                    public void onRefresh() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            LogUtils2.i("EVENT", "refresh event:" + CDSSConstantHelper.getDefaultPackageListTopic());
                            EventBus.getDefault().post(new LogisticsCompensateEvent(true));
                            return;
                        }
                        ipChange2.ipc$dispatch("c9cbba83", new Object[]{this});
                    }
                });
                CdssFacade.addDataUpdateRefreshListener(CDSSConstantHelper.getAddressTopic(), new DataUpdateRefreshListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.cdss.DataUpdateRefreshListener
                    public int refreshTime() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            return 3000;
                        }
                        return ((Number) ipChange2.ipc$dispatch("d48194c2", new Object[]{this})).intValue();
                    }

                    @Override // com.milavan.wireless.cdss.DataUpdateRefreshListener
                    public void onRefresh() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            EventBus.getDefault().post(new AddressRefreshEvent());
                            return;
                        }
                        ipChange2.ipc$dispatch("c9cbba83", new Object[]{this});
                    }
                });
                // Unlike the two listeners below, this one does not compare str with its topic, so
                // it posts on every onFinish it receives.
                CdssFacade.addDataSyncFinishListener(CDSSConstantHelper.getConversationTopic(), new DataSyncFinishListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.cdss.DataSyncFinishListener
                    public void onFinish(String str) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            LogUtils2.i("EVENT", "refresh event:" + CDSSConstantHelper.getConversationTopic());
                            EventBus.getDefault().post(new ConversationRefreshEvent(true));
                            return;
                        }
                        ipChange2.ipc$dispatch("99807463", new Object[]{this, str});
                    }
                });
                CdssFacade.addDataSyncFinishListener(CDSSConstantHelper.getDefaultPackageListTopic(), new DataSyncFinishListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.cdss.DataSyncFinishListener
                    public void onFinish(String str) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // Only a callback naming the package-list topic does any work: gray
                            // status, then init statistics, then the notification; any other str
                            // returns without effect.
                            if (TextUtils.equals(str, CDSSConstantHelper.getDefaultPackageListTopic())) {
                                LogUtils2.i("GRAY", "业务层回调：pkg list同步完成");
                                GrayMonitorReporter.syncHitGrayStatus(str);
                                InitStatisticsMonitor.getInstance().onDataSyncFinish(str);
                                EventBus.getDefault().post(new EventMessage("kCSPDoradoPackageListSyncFinishedNotification"));
                                return;
                            }
                            return;
                        }
                        ipChange2.ipc$dispatch("99807463", new Object[]{this, str});
                    }
                });
                // This listener is added even when the static block left the relation topic out of
                // the list.
                CdssFacade.addDataSyncFinishListener(CDSSConstantHelper.getUserRelationTopic(), new DataSyncFinishListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.cdss.DataSyncFinishListener
                    public void onFinish(String str) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            if (TextUtils.equals(str, CDSSConstantHelper.getUserRelationTopic())) {
                                MilavanLog.i("dorado:gray", "业务层回调：relation同步完成");
                                EventBus.getDefault().post(new EventMessage("kCSPDoradoRelationSyncFinishedNotification"));
                                return;
                            }
                            return;
                        }
                        ipChange2.ipc$dispatch("99807463", new Object[]{this, str});
                    }
                });
                listenersRegistered = true;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("ba33a811", new Object[0]);
    }

    // ScreenReceiver drops the topics and sets them up again under these names.
    public static void cleanup() {
        unsubscribeTopics();
    }

    /**
     * Same as init(), so the once-only listener guard and both later steps apply.
     */
    public static void initialize() {
        init();
    }

    public static void registerTopics() {
        subscribeTopics();
    }

    public static void unregisterTopics() {
        unsubscribeTopics();
    }

    public static void subscribeTopics() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A new array is built from the static list on every call.
            CdssFacade.initTopics(topics.toArray(new Topic[0]));
        } else {
            ipChange.ipc$dispatch("ba41bf92", new Object[0]);
        }
    }

    public static void unsubscribeTopics() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            CdssFacade.refreshTopics(topics.toArray(new Topic[0]));
        } else {
            ipChange.ipc$dispatch("ba4fd713", new Object[0]);
        }
    }

    public static void onReachabilityChanged(EventMessage eventMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null message or any other event name is ignored; the literal has the same value as
            // REACHABILITY_CHANGED_NOTIFICATION.
            if (eventMessage != null && TextUtils.equals(eventMessage.eventName, "kReachabilityChangedNotification")) {
                CdssFacade.onNetworkChanged(eventMessage.eventName, eventMessage.args);
            }
        } else {
            ipChange.ipc$dispatch("ebebe07e", new Object[]{eventMessage});
        }
    }

    public static void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("ba5dee94", new Object[0]);
    }
}
