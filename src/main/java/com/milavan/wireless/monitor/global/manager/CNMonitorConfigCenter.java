/*
 * Holds the shared monitoring context that the monitor manager and collectors read: the four
 * collector instances, a map of device attributes and a map of user attributes. The nested holder
 * builds one instance lazily, and its constructor subscribes it to the default EventBus so that
 * each login success event refreshes the user id. init must be called once: it creates and starts
 * the collectors, fills the device and user data, and then replays reports the manager cached
 * while no collectors existed. destroy shuts the collectors down and drops the EventBus
 * subscription.
 */
package com.milavan.wireless.monitor.global.manager;

import android.app.Application;
import android.os.Build;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.comon.NetworkUtil;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.monitor.global.collect.CNMonitorCollectorDP2;
import com.milavan.wireless.monitor.global.collect.CNMonitorCollectorProtocol;
import com.milavan.wireless.monitor.global.collect.CNMonitorCollectorSLS;
import com.milavan.wireless.monitor.global.collect.CNMonitorCollectorTlog;
import com.milavan.wireless.monitor.global.collect.CNMonitorCollectorUT;
import com.milavan.wireless.monitor.global.model.CNMonitorCollectorProtocolEnum;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RomUtils;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNMonitorConfigCenter {
    private static String TAG = "CNMonitor-CNMonitorConfigCenter";

    /**
     * Keyed by protocol, so each protocol has at most one collector. It stays empty until init
     * runs, and while it is empty the manager caches reports instead of routing them.
     */
    private Map<CNMonitorCollectorProtocolEnum, CNMonitorCollectorProtocol> collectorMap = new HashMap<>();
    private Application mApplication;
    private Map<String, String> deviceInfo = new HashMap<>();
    private Map<String, String> mUserInfo = new HashMap<>();

    private CNMonitorConfigCenter() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public Map<String, String> getDeviceInfo() {
        return deviceInfo;
    }

    public Map<String, String> getUserInfo() {
        return mUserInfo;
    }

    public static CNMonitorConfigCenter getInstance() {
        return CNMonitorConfigCenter.ConfigCenterHolder.getInstance();
    }

    /**
     * EventBus calls this for each posted login success event because the constructor registered
     * this object; only the userId entry is refreshed.
     */
    public void onEvent(LoginSuccessEvent loginEvent) {
        MilavanLog.i(TAG, "LoginSuccessEvent received");
        updateUserInfo();
    }

    public void init() {
        mApplication = MilavanApplication.getInstance();

        // Collectors are created before the flush below so that replayed items find a non-empty
        // collector map instead of being cached again.
        initCollectors();
        initDeviceInfo();
        updateUserInfo();
        CNMonitorManager.getInstance().flushPendingItems();
    }

    private void updateUserInfo() {
        mUserInfo.put("userId", Login.getUserId());
    }

    private void initDeviceInfo() {
        deviceInfo.put("appVersion", AppUtils.getAppVerName(mApplication));
        deviceInfo.put("appName", "com.milavan.wireless");
        try {
            // Only this lookup is guarded, so a failure here leaves out buildVersion while the
            // remaining keys are still filled.
            deviceInfo.put("buildVersion", RomUtils.getRomVersion());
        } catch (Exception e) {
            MilavanLog.e(TAG, "mDeviceInfo buildVersion catch exception is" + e.toString());
        }
        deviceInfo.put("netWorkType", NetworkUtil.getNetworkType());
        deviceInfo.put("deviceId", UTDevice.getUtdid(MilavanApplication.getInstance()));
        deviceInfo.put("deviceType", String.valueOf(0));
        deviceInfo.put("deviceModel",Build.MODEL);
        deviceInfo.put("osName","android");
        deviceInfo.put("osVersion",RomUtils.getAndroidVersionName());
    }

    private void initCollectors(){
        collectorMap.put(CNMonitorCollectorProtocolEnum.UT, new CNMonitorCollectorUT());
        collectorMap.put(CNMonitorCollectorProtocolEnum.DP2, new CNMonitorCollectorDP2());
        collectorMap.put(CNMonitorCollectorProtocolEnum.Tlog, new CNMonitorCollectorTlog());
        collectorMap.put(CNMonitorCollectorProtocolEnum.SLS, new CNMonitorCollectorSLS());

        // HashMap iteration has no fixed order, so collectors are initialized, and later shut
        // down, in an unspecified sequence.
        for(CNMonitorCollectorProtocolEnum protocolKey : collectorMap.keySet()){
            CNMonitorCollectorProtocol collector = collectorMap.get(protocolKey);
            collector.initialize();
        }
    }

    public Map<CNMonitorCollectorProtocolEnum, CNMonitorCollectorProtocol> getCollectors(){
        return collectorMap;
    }

    public void destroy() {
        for(CNMonitorCollectorProtocolEnum protocolKey : collectorMap.keySet()){
            CNMonitorCollectorProtocol collector = collectorMap.get(protocolKey);
            collector.shutdown();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Lazy-holder singleton
    public static final class ConfigCenterHolder {
        /**
         * The JVM initializes the holder class once and thread-safely, on the first getInstance
         * call, which creates this instance.
         */
        private static final CNMonitorConfigCenter instance = new CNMonitorConfigCenter();

        private ConfigCenterHolder() {}

        public static CNMonitorConfigCenter getInstance() {
            return instance;
        }
    }
}
