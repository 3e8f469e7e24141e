/*
 * Fetches, caches and reads back the tab bar ad entity for an edition version, through one shared
 * instance. asyncGetTabBarAdEntity skips once after a version change, posts getTabBarAdEntity to
 * TaskManager when logged in, or otherwise waits for a LoginSuccessEvent through EventBus.
 * getTabBarAdEntity is guarded by isRequesting and chooses between the E2e request and a fixed-pit
 * AdEngine request. The AdEngine result is stored as JSON in shared preferences under a key built
 * from version and user id, and getTabBarEntity parses it back.
 */
package com.milavan.commonlibrary.navigation.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.navigation.entity.TabBarAdEntity;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.JsonParseCacheHelper;

/**
 * @Description : TabBarAdEntity 的存储类
 */
public class TabBarAdEntityStorage {
    private static final String TAG = "TabBarAdEntityStorage";
    /**
     * Eagerly built single instance; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final TabBarAdEntityStorage instance = new TabBarAdEntityStorage();
    private static final String SP_FILE_NAME = "tab_bar_ad_entity";
    public static final String SP_KEY = "TabBarAdEntity";
    /**
     * Last version passed to asyncGetTabBarAdEntity, read later by the posted task and by onEvent
     * after login.
     */
    private String currrentVersion;
    /**
     * Set by preloadFromVersionChanged and cleared by the next logged-in asyncGetTabBarAdEntity
     * call, which then returns without requesting; while logged out it stays set.
     */
    private boolean isPreloadFromVersionChanged = false;
    /**
     * Lets only one request run at a time; set in getTabBarAdEntity and cleared by
     * resetRequesting, which both AdEngine callbacks call.
     */
    private boolean isRequesting = false;
    /**
     * Reread from remote config at each getTabBarAdEntity call, with true passed as the default.
     */
    private boolean isUserE2e = true;

    private TabBarAdEntityStorage() {
    }

    // 版本更新后，下一次登录时跳过一次 tabbar 广告请求
    public void preloadFromVersionChanged() {
        isPreloadFromVersionChanged = true;
    }

    private String getSpKey(String version) {
        // Joins file name, version and user id so each user and version get their own entry;
        // version CAMPUS with user id 42 gives tab_bar_ad_entityCAMPUS42, with V9 appended when
        // the device check asks for it.
        String spKey = SP_FILE_NAME + version + RuntimeUtils.getInstance().getUserId();
        if (DeviceUtils.instance.needsVersionSuffix()) {
            spKey += "V9";
        }
        return spKey;
    }

    public static TabBarAdEntityStorage getInstance() {
        return instance;
    }

    public void asyncGetTabBarAdEntity(String version) {
        this.currrentVersion = version;
        if (RuntimeUtils.isLogin()) {
            // The skip flag is consumed here, so only this one logged-in call is skipped.
            if (isPreloadFromVersionChanged) {
                isPreloadFromVersionChanged = false;
                return;
            }
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    getTabBarAdEntity(currrentVersion);
                }
            });
        } else {
            // Unregistering first keeps repeated logged-out calls from registering this object
            // twice; onEvent then fires once login succeeds.
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        }
    }

    public void onEvent(LoginSuccessEvent event) {
        // Runs the request directly with the last stored version instead of posting it to
        // TaskManager.
        getTabBarAdEntity(currrentVersion);
    }

    public void resetRequesting() {
        isRequesting = false;
    }

    public boolean isUserE2e() {
        return isUserE2e;
    }

    private void refreshE2ESwitch() {
        isUserE2e = ServiceLocator.instance.getConfig3().isTrue("home_operation", "tab_e2e", true);
    }

    public void getTabBarAdEntity(String currrentVersion) {
        // A second call while a request is pending is dropped, not queued.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        //检查是不是要使用链路
        refreshE2ESwitch();

        if (isUserE2e()) {
            if (ElderOpenUtil.getInstance().isElderMode()) {
                // In elder mode the E2e request always uses version ELDER, whatever was passed in.
                currrentVersion = "ELDER";
            }
            TabBarAdEntityGetByE2e.request(currrentVersion);
        } else {
            //使用定点广告
            AdRequest adRequest = new AdRequest();
            final boolean isAlternate = DeviceUtils.instance.isAlternate();
            // Pit id depends on version and the alternate flag; CAMPUS on an alternate device
            // gives 1755, otherwise 1842. Versions other than the three named fall back to the
            // ORIGINAL ids.
            if ("CAMPUS".equals(currrentVersion)) {
                adRequest.pit = isAlternate ? 1755L :
                        1842L;
            } else if ("HOMETOWN".equals(currrentVersion)) {
                adRequest.pit = isAlternate ? 1756L :
                        1843L;
            } else if ("ORIGINAL".equals(currrentVersion)) {
                adRequest.pit = isAlternate ? 1727L :
                        1841L;
            } else {
                adRequest.pit = isAlternate ? 1727L :
                        1841L;
            }
            // Elder mode overrides any pit chosen above, yet the result is still saved under the
            // passed version rather than ELDER.
            if (ElderOpenUtil.getInstance().isElderMode()) {
                adRequest.pit = 950;
            }
            adRequest.appName = "GUOGUO";
            // Copied to a final local because the parameter may have been reassigned above and so
            // cannot be captured by the anonymous listener.
            final String currentEditionVersion = currrentVersion;
            AdEngine.getInstance().getNewAdInfoByPitIdForced(adRequest, new NewGetAdInfoListener<TabBarAdEntity>() {
                @Override
                public void notifyAdUpdate(List<TabBarAdEntity> list, boolean b) {
                    // Both callbacks clear the guard first so a later call can request again; only
                    // the first entity of a non-empty list is stored.
                    resetRequesting();
                    if (null != list && !list.isEmpty()) {
                        TabBarAdEntityStorage.getInstance().saveTabBarEntity(currentEditionVersion, list.get(0));
                    }
                }

                @Override
                public void onFail(int i, int i1, String s) {
                    resetRequesting();
                    MilavanLog.e(TAG, "getNavitationTabsFromAds failed i=" + i + " i1=" + i1 + " s=" + s);
                }
            });
        }
    }

    public void saveTabBarEntity(String version, TabBarAdEntity tabBarAdEntity) {
        try {
            // A null entity is ignored, empty JSON is not written, and any serialization or
            // storage error is logged and swallowed.
            if (tabBarAdEntity == null) {
                return;
            }
            String content = JSONObject.toJSONString(tabBarAdEntity);
            if (!TextUtils.isEmpty(content)) {
                SharedPreUtils.getInstance(SP_FILE_NAME).saveStorage(getSpKey(version), content);
            }
            MilavanLog.e(TAG, "saveTabBarEntity content=" + content);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "saveTabBarEntity e=" + e.getMessage());
        }
    }

    public TabBarAdEntity getTabBarEntity(String version) {
        // Returns null when nothing is stored for this user and version, or when parsing fails.
        String content = SharedPreUtils.getInstance(SP_FILE_NAME).getStringStorage(getSpKey(version));
        if (!TextUtils.isEmpty(content)) {
            try {
                MilavanLog.e(TAG, "getTabBarEntity content=" + content);
                return JsonParseCacheHelper.getInstance().parseObject(content, TabBarAdEntity.class);
            } catch (Throwable e) {
                MilavanLog.e(TAG, "getTabBarEntity e=" + e.getMessage());
            }
        }
        return null;
    }
}
