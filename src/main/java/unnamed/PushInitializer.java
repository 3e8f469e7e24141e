/*
 * Wires CDSS data sync into the app. init binds the user id and registers per-topic listeners that
 * turn updates, refreshes and finished syncs into EventBus events or contact updates. It then
 * subscribes 13 topics in one call and finally starts the IM manager and refreshes the session.
 * All listeners are added before subscribe is called, so they are in place when subscribed topics
 * start delivering.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.components.cdss.CDSSMessageHander;
import com.milavan.wireless.im.IMManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PushInitializer {
    private static final String TAG = PushInitializer.class.getSimpleName();

    public static void init(){
        CdssConfig.bindUser(Login.getUserId());

        // 注册CDSS消息盒子更新通知
        CdssManager.addUpdateListener("message_box", new TopicUpdateListener() {
            @Override
            public void onUpdate(String s, UpdateInfoDO updateInfoDO) {
                // The topic name and UpdateInfoDO go unchanged to the message handler singleton.
                CDSSMessageHander.getInstance().hander(s,updateInfoDO);
            }
        });

        // 注册CDSS包裹列表数据刷新通知
        CdssManager.addRefreshListener("package_list_v2", new TopicRefreshListener() {
            @Override
            public void onRefresh() {
                LogProxy.i(TAG, "dorado refresh event");
                EventBus.getDefault().post(new DoradoRefreshEvent(true));
            }

            // Each refresh listener also gives the manager a refreshTime value: 2000 for the
            // package list and 500 for addresses.
            @Override
            public int refreshTime() {
                return 2000;
            }
        });
        // 注册CDSS地址数据刷新通知
        CdssManager.addRefreshListener("guoguo_address", new TopicRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new GuoguoAddressEvent());
            }

            @Override
            public int refreshTime() {
                return 500;
            }
        });

        // 注册CDSS会话数据刷新通知
        CdssManager.addFinishListener("pa_conversation", new TopicFinishListener() {
            // Every finish listener in this method ignores its topic argument and only logs and
            // posts a new event of one fixed type.
            @Override
            public void onFinish(String topic) {
                LogProxy.i(TAG, "conversation refresh event");
                EventBus.getDefault().post(new ConversationEvent(true));
            }
        });
        // 注册寄件信息同步完成通知
        CdssManager.addFinishListener("order_card", new TopicFinishListener() {
            @Override
            public void onFinish(String topic) {
                LogProxy.i(TAG, "receive send package info sync finish");
                EventBus.getDefault().post(new CardRefreshEvent());
            }
        });

        // 注册取件信息同步完成通知
        CdssManager.addFinishListener("pickup_packnum", new TopicFinishListener() {
            @Override
            public void onFinish(String topic) {
                LogProxy.i(TAG, "receive pickup package info sync finish");
                EventBus.getDefault().post(new PickupEvent());
            }
        });
        CdssManager.addUpdateListener("guoguo_contact", new TopicUpdateListener() {
            @Override
            public void onUpdate(String s, UpdateInfoDO updateInfoDO) {
                // Only the update's childList is passed on, together with the application as
                // context.
                ContactHelper.updateContacts(MilavanApplication.getInstance(), updateInfoDO.childList);
            }
        });

        CdssManager.addFinishListener("guoguo_home_virtualpacklist", new TopicFinishListener() {
            @Override
            public void onFinish(String s) {
                LogProxy.i(TAG, "receive care package list info sync finish");
                EventBus.getDefault().post(new CarePackageEvent());
            }
        });

        CdssManager.addFinishListener("guoguo_icon_service", new TopicFinishListener() {
            @Override
            public void onFinish(String s) {
                LogProxy.i(TAG, "receive book home icon info sync finish");
                EventBus.getDefault().post(new BookHomeIconEvent());
            }
        });
        // 订阅通道
        List<Topic> list = new ArrayList<>();
        // Each Topic carries a name, a version string and a true flag. Four subscribed topics have
        // no listener registered in this method: message_box_v2, pa_feed, guoguo_order_list and
        // station_sendorder_list.
        list.add(new Topic("package_list_v2", "1.6", true));
        list.add(new Topic("order_card", "1.1", true));
        list.add(new Topic("message_box", "1.0", true));
        list.add(new Topic("message_box_v2", "1.0", true));
        list.add(new Topic("pa_conversation", "1.0", true));
        list.add(new Topic("pa_feed", "1.0", true));
        list.add(new Topic("pickup_packnum", "1.0", true));
        list.add(new Topic("guoguo_address", "2.1", true));
        list.add(new Topic("guoguo_contact", "1.0", true));
        list.add(new Topic("guoguo_home_virtualpacklist", "1.0", true));
        list.add(new Topic("guoguo_icon_service", "1.0", true));
        list.add(new Topic("guoguo_order_list", "1.0", true));
        list.add(new Topic("station_sendorder_list", "1.0", true));
        // The list becomes an array sized to its 13 entries, so one subscribe call covers every
        // topic.
        CdssManager.subscribe(list.toArray(new Topic[list.size()]));

        // IM setup and the session refresh run only after all topics are subscribed.
        IMManager.init(MilavanApplication.getInstance(), RuntimeUtils.getInstance().getUserId());
        SessionHelper.refreshSession();
    }
    public static void reset() {
    }
}
