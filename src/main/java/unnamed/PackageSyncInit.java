/*
 * Wires the app into the CDSS data-sync layer. It binds the current user, then registers per-topic
 * listeners, five of which post EventBus events while the other two hand the data to a message
 * handler or to the contacts store. It then declares the topics to sync with initTopics, so every
 * listener is already registered before any topic starts. Finally it starts IM with the current
 * user id and uploads the device info.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CDSSMessageHander;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.DataSyncFinishListener;
import com.milavan.wireless.cdss.DataUpdateListener;
import com.milavan.wireless.cdss.DataUpdateRefreshListener;
import com.milavan.wireless.cdss.IUserReceiver;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.comon.TopicInitPriority;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.im.IMManager;
import com.milavan.wireless.utils.RuntimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PackageSyncInit {

    /**
     * Log tag used by the refresh and sync-finish listeners below.
     */
    private static final String TAG = PackageSyncInit.class.getSimpleName();

    /**
     * Call this once the user id is available, since both IM setup and the user binding read it
     * from RuntimeUtils.
     */
    public static void initSubscriptions() {
        // The receiver reads the user id from RuntimeUtils each time CDSS asks rather than
        // capturing it now, so a later login change is seen.
        CDSSContext.bindUserReceiver(new IUserReceiver() {
            @Override
            public Context getContext() {
                return MilavanApplication.getInstance();
            }

            @Override
            public String getBindUserId() {
                return RuntimeUtils.getInstance().getUserId();
            }
        });

        // message_box updates are passed unchanged, with their topic and data, to
        // CDSSMessageHander.
        CdssFacade.addDataUpdateListener("message_box", new DataUpdateListener() {
            @Override
            public void onUpdate(String topic, UpdateInfoDO data) {
                CDSSMessageHander.getInstance().hander(topic, data);
            }
        });

        // A package_list_v2 refresh posts ExitEvent(true). Both refresh listeners report a
        // refreshTime of 3000 to CdssFacade.
        CdssFacade.addDataUpdateRefreshListener("package_list_v2", new DataUpdateRefreshListener() {
            @Override
            public void onRefresh() {
                AppLogger.info(TAG, "dorado refresh event");
                EventBus.getDefault().post(new ExitEvent(true));
            }

            @Override
            public int refreshTime() {
                return 3000;
            }
        });

        // A guoguo_address refresh posts a new AddressChangedEvent, which has no fields.
        CdssFacade.addDataUpdateRefreshListener("guoguo_address", new DataUpdateRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new AddressChangedEvent());
            }

            @Override
            public int refreshTime() {
                return 3000;
            }
        });

        // When pa_conversation finishes syncing, a ConversationRefreshEvent is posted with success
        // true; the topic argument is ignored.
        CdssFacade.addDataSyncFinishListener("pa_conversation", new DataSyncFinishListener() {
            @Override
            public void onFinish(String topic) {
                AppLogger.info(TAG, "conversation refresh event");
                EventBus.getDefault().post(new ConversationRefreshEvent(true));
            }
        });

        // When pickup_packnum finishes syncing, a field-less PickupPackageSyncEvent is posted.
        CdssFacade.addDataSyncFinishListener("pickup_packnum", new DataSyncFinishListener() {
            @Override
            public void onFinish(String topic) {
                AppLogger.info(TAG, "receive pickup package info sync finish");
                EventBus.getDefault().post(new PickupPackageSyncEvent());
            }
        });

        //监听guoguo_contact同步单同步常用联系人
        CdssFacade.addDataUpdateListener("guoguo_contact", new DataUpdateListener() {
            @Override
            public void onUpdate(final String topic, final UpdateInfoDO data) {
                // Reads childList straight off data, so this relies on CDSS passing a non-null
                // UpdateInfoDO.
                FrequentContactsStore.applyContactRows(MilavanApplication.getInstance(), data.childList);
            }
        });

        // When guoguo_icon_service finishes syncing, a CloseEvent is posted.
        CdssFacade.addDataSyncFinishListener("guoguo_icon_service", new DataSyncFinishListener() {
            @Override
            public void onFinish(String topic) {
                AppLogger.info(TAG, "receive book home icon info sync finish");
                EventBus.getDefault().post(new CloseEvent());
            }
        });

        // Lists fourteen topics, each with a version string and true. The first six also pass a
        // priority (HIGH, then MIDDLE three times, then LOW twice), and the remaining eight use
        // the three-argument form.
        List<Topic> topicList = new ArrayList<>();
        topicList.add(new Topic("package_list_v2", "1.9", true, TopicInitPriority.HIGH));
        topicList.add(new Topic("guoguo_order_list", "1.0", true, TopicInitPriority.MIDDLE));
        topicList.add(new Topic("station_sendorder_list", "1.0", true, TopicInitPriority.MIDDLE));
        topicList.add(new Topic("order_card", "1.1", true, TopicInitPriority.MIDDLE));
        topicList.add(new Topic("guoguo_address", "2.1", true, TopicInitPriority.LOW));
        topicList.add(new Topic("pickup_packnum", "1.0", true, TopicInitPriority.LOW));
        topicList.add(new Topic("message_box", "1.0", true));
        topicList.add(new Topic("message_box_v2", "1.0", true));
        topicList.add(new Topic("pa_conversation", "1.0", true));
        topicList.add(new Topic("pa_feed", "1.0", true));
        topicList.add(new Topic("guoguo_contact", "1.0", true));
        topicList.add(new Topic("guoguo_home_virtualpacklist", "1.0", true));
        topicList.add(new Topic("guoguo_icon_service", "1.0", true));
        topicList.add(new Topic("guoguo_mdec", "1.0", true));
        // Only topics added before this call reach CDSS, because the list is copied into a new
        // array here.
        CdssFacade.initTopics(topicList.toArray(new Topic[topicList.size()]));

        // IM starts with the user id as read at this moment, after the sync topics are set up.
        IMManager.init(MilavanApplication.getInstance(), RuntimeUtils.getInstance().getUserId());

        // Device info is uploaded last, after IM init.
        DeviceInfoUploader.uploadDeviceInfo();
    }

    /**
     * Empty body; calling it has no effect beyond making sure the class is loaded.
     */
    public static void initPlaceholder() {
    }

}
