/*
 * Builds the ordered list of bottom navigation tabs for one edition key, passed in as nowAbTest.
 * newGetNavigationTabs chooses a path. In the new style or elder mode it takes a preloaded list,
 * or builds tabs from e2e data or a stored TabBarAdEntity, and falls back to
 * NavigationTabDefaultConfig. Otherwise it reads a remote JSON map of tab keys, and
 * createTabFromConfig and createTab turn each key into a built-in tab with local drawables. The
 * station tab also starts an ad query whose results reach the caller's TabAdEntityChangeListener
 * rather than the returned list; getTabAdMap indexes such results by tab key.
 */
package com.milavan.commonlibrary.navigation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.navigation.entity.TabAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabBarAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;
import com.milavan.commonlibrary.navigation.listener.TabAdEntityChangeListener;
import com.milavan.commonlibrary.navigation.preLoad.TabbarPreLoader;
import com.milavan.commonlibrary.navigation.utils.TabBarAdEntityGetByE2e;
import com.milavan.commonlibrary.navigation.utils.TabBarAdEntityStorage;
import com.milavan.commonlibrary.navigation.utils.TabBarUT;
import com.milavan.commonlibrary.net.e2e.HomeTabE2eData;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.utils.performance.ab.PerformaceABUtil;
import com.taobao.orange.OrangeConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StatisticsTracker;

public class NavigationSupport {
    /**
     * While this is non-null, every guarded method in the class hands its arguments to
     * ipc$dispatch under its own fixed string id. It returns that result and skips the rest of its
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "NavigationSupport";

    /**
     * Ad pit id that setStationTab queries for every edition key except HOMETOWN.
     */
    private static final long HOME_PAGE_TAB_PITID = 236L;

    /**
     * Pit id that setStationTab queries instead when the edition key equals HOMETOWN.
     */
    private static final long HOME_PAGE_TAB_XINIAO_PID = 369L;

    /**
     * Never returns null; the list is empty when no source yields a tab with a non-empty key. E2e
     * data is used only when storage says so and the list is non-empty. Otherwise the stored
     * TabBarAdEntity for this edition is read slot by slot.
     */
    public static List<NavigationTab> getNavitationTabsFromAds(String nowAbTest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("1aa2fd8b", new Object[]{nowAbTest});
        }
        List<NavigationTab> navigationTabs = new ArrayList<>();
        List<HomeTabE2eData> E2eDataList = TabBarAdEntityGetByE2e.getE2eData(nowAbTest);
        if (TabBarAdEntityStorage.getInstance().isUserE2e()
                && E2eDataList != null && !E2eDataList.isEmpty()) {
            // At most five slots are read: with seven e2e items, only indices 0 to 4 are
            // considered.
            int size = Math.min(5, E2eDataList.size());

            for (int index = 0; index < size; index++) {
                HomeTabE2eData homeTabE2eData = E2eDataList.get(index);
                // This path also copies the ad and e2e tracking fields and parameters, which the
                // stored-entity branch below leaves unset.
                TabItemEntity tabBarAdEntity = new TabItemEntity();
                tabBarAdEntity.type = homeTabE2eData.type;
                tabBarAdEntity.action = homeTabE2eData.action;
                tabBarAdEntity.action_type = homeTabE2eData.actionType;
                tabBarAdEntity.iconChecked = homeTabE2eData.checkedIcon;
                tabBarAdEntity.iconNormal = homeTabE2eData.normalIcon;
                tabBarAdEntity.tab_key = homeTabE2eData.tabKey;
                tabBarAdEntity.adUtArgs = homeTabE2eData.adUtArgs;
                tabBarAdEntity.title = homeTabE2eData.title;
                tabBarAdEntity.e2e_args = homeTabE2eData.e2e_args;
                tabBarAdEntity.e2e_global = homeTabE2eData.e2e_global;
                tabBarAdEntity.parameters = homeTabE2eData.parameters;

                // Keyless items are dropped rather than added, so later tabs move up. If item 1
                // has no tabKey, item 2 becomes the second tab.
                if (!TextUtils.isEmpty(tabBarAdEntity.tab_key)) {
                    navigationTabs.add(NavigationTabDefaultConfig.createNavitationTabItem(tabBarAdEntity));
                }
            }
        }else{
            TabBarAdEntity tabBarAdEntity = TabBarAdEntityStorage.getInstance().getTabBarEntity(nowAbTest);

            if (tabBarAdEntity != null) {
                // The entity exposes each slot as separate fields named tab_<index>_<attr>, so for
                // index 2 the key is read from tab_2_tab_key. Because these names are built at run
                // time, they are read by reflection.
                for (int index = 0; index < 5; index++) {
                    String tab_key = "tab_" + index + "_tab_key";
                    String normal_icon = "tab_" + index + "_normal_icon";
                    String checked_icon = "tab_" + index + "_checked_icon";
                    String titleFieldName = "tab_" + index + "_title";
                    String typeFieldName = "tab_" + index + "_type";
                    String actionFieldName = "tab_" + index + "_action";
                    String actionTypeFieldName = "tab_" + index + "_action_type";

                    TabItemEntity tabItemEntity = new TabItemEntity();
                    // A missing or non-String field gives an empty string rather than an
                    // exception, so a slot whose key cannot be read is skipped by the isEmpty
                    // check.
                    tabItemEntity.type = getStringByFieldName(typeFieldName, tabBarAdEntity);
                    tabItemEntity.action = getStringByFieldName(actionFieldName, tabBarAdEntity);
                    tabItemEntity.action_type = getStringByFieldName(actionTypeFieldName, tabBarAdEntity);
                    tabItemEntity.iconChecked = getStringByFieldName(checked_icon, tabBarAdEntity);
                    tabItemEntity.iconNormal = getStringByFieldName(normal_icon, tabBarAdEntity);
                    tabItemEntity.tab_key = getStringByFieldName(tab_key, tabBarAdEntity);
                    tabItemEntity.title = getStringByFieldName(titleFieldName, tabBarAdEntity);

                    if (!TextUtils.isEmpty(tabItemEntity.tab_key)) {
                        navigationTabs.add(NavigationTabDefaultConfig.createNavitationTabItem(tabItemEntity));
                    }
                }
            }
        }

        return navigationTabs;
    }


    /**
     * Reads a declared field of TabBarAdEntity by name, bypassing access checks; an unset field
     * yields null. Any failure gives an empty string and is reported to MonitorManager. Failures
     * include no such field, an object of another type, or a value that is not a String.
     */
    private static String getStringByFieldName(String fieldName, Object object) {
        try {
            Field adUrlsField = TabBarAdEntity.class.getDeclaredField(fieldName);
            adUrlsField.setAccessible(true);
            return (String) adUrlsField.get(object);
        } catch (Throwable throwable) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation,
                    "NavigationTab getStringByFieldName error", throwable, null);
            return "";
        }
    }


    /**
     * Entry point for the tab bar. It first asks storage to fetch the tab bar entity for this
     * edition asynchronously, then builds the list synchronously. Both branches report the final
     * list to TabBarUT.onTabItemShow before returning it.
     */
    public static List<NavigationTab> newGetNavigationTabs(final TabAdEntityChangeListener listener, final String nowAbTest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("1b7dc4e2", new Object[]{listener, nowAbTest});
        }
        TabBarAdEntityStorage.getInstance().asyncGetTabBarAdEntity(nowAbTest);

        List<NavigationTab> navigationTabs = null;
        if (V70HomePageABMgr.getInstance().isNewStyle() || ElderOpenUtil.getInstance().isElderMode()) {
            StatisticsTracker.ctrlClick("newGetNavigationTabs_new_style");

            // With this switch on, the preloaded list is read and then cleanPreloadTabList is
            // called. A null preload falls through to building from ad data.
            if (PerformaceABUtil.IS_TABBAR_OPT_OPEN_8750) {
                navigationTabs = TabbarPreLoader.getInstance().getPreloadTabList();
                TabbarPreLoader.getInstance().cleanPreloadTabList();
                if (navigationTabs == null) {
                    navigationTabs = getNavitationTabsFromAds(nowAbTest);
                }
            }else{
                navigationTabs = getNavitationTabsFromAds(nowAbTest);
            }

            // empty ad result falls back to the built-in default tabs
            if (navigationTabs != null && !navigationTabs.isEmpty()) {
                StatisticsTracker.ctrlClick("newGetNavigationTabs_new_style_from_ads");
            } else {
                MilavanLog.w(TAG, "getNavitationTabsFromAds is emtpy");
                navigationTabs = NavigationTabDefaultConfig.getDefaultConfig(nowAbTest);
                StatisticsTracker.ctrlClick("newGetNavigationTabs_new_style_from_default");
            }
            TabBarUT.onTabItemShow(navigationTabs);
            return navigationTabs;
        } else {

            // The cntabbar namespace's tabkeys entry maps each edition key to an ordered array of
            // tab keys. The inline JSON is the value returned when no remote value exists.
            String tabbarConfigJson = OrangeConfig.getInstance()
                    .getConfig("cntabbar", "tabkeys",
                            "{\"HOMETOWN\":[\"homepage\",\"retrieve\",\"send\",\"station\",\"personal_center\"],\"CAMPUS\":[\"homepage\",\"send\",\"retrieve\",\"station\",\"personal_center\"],\"ORIGINAL\":[\"homepage\",\"retrieve\",\"send\",\"station\",\"personal_center\"]}");
            MilavanLog.d(TAG, "tabbarConfigJson = " + tabbarConfigJson);
            ArrayList<NavigationTab> tabListTempTabList = createTabFromConfig(tabbarConfigJson, nowAbTest, listener);
            // createTabFromConfig catches parse errors and returns what it built, so a malformed
            // remote config ends up here. The list is then rebuilt from the same built-in JSON.
            if (tabListTempTabList == null || tabListTempTabList.isEmpty()) {
                MilavanLog.d(TAG, "navigationTabs use default config = {\"HOMETOWN\":[\"homepage\",\"retrieve\",\"send\",\"station\",\"personal_center\"],\"CAMPUS\":[\"homepage\",\"send\",\"retrieve\",\"station\",\"personal_center\"],\"ORIGINAL\":[\"homepage\",\"retrieve\",\"send\",\"station\",\"personal_center\"]}");
                tabbarConfigJson = "{\"HOMETOWN\":[\"homepage\",\"retrieve\",\"send\",\"station\",\"personal_center\"],\"CAMPUS\":[\"homepage\",\"send\",\"retrieve\",\"station\",\"personal_center\"],\"ORIGINAL\":[\"homepage\",\"retrieve\",\"send\",\"station\",\"personal_center\"]}";
                tabListTempTabList = createTabFromConfig(tabbarConfigJson, nowAbTest, listener);
            }
            StatisticsTracker.ctrlClick("newGetNavigationTabs_from_old");
            TabBarUT.onTabItemShow(tabListTempTabList);
            return tabListTempTabList;
        }
    }

    /**
     * Uses the array for nowAbTest, or the ORIGINAL array when that key is absent, and appends one
     * tab per entry in array order. Any exception, such as unparsable JSON or no ORIGINAL array,
     * is recorded. The tabs added before it are still returned, so a failure on the third key
     * leaves two tabs.
     */
    private static ArrayList<NavigationTab> createTabFromConfig(String tabbarConfigJson, String nowAbTest, TabAdEntityChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayList) ipChange.ipc$dispatch("aab928a4", new Object[]{tabbarConfigJson, nowAbTest, listener});
        }
        ArrayList<NavigationTab> tabListTemp = new ArrayList<>();
        try {
            JSONObject maps = JSON.parseObject(tabbarConfigJson);
            JSONArray array;
            if (!maps.containsKey(nowAbTest)) {
                array = maps.getJSONArray("ORIGINAL");
            } else {
                array = maps.getJSONArray(nowAbTest);
            }

            for (int index = 0; index < array.size(); index++) {
                String tabKey = array.getString(index);
                createTab(tabListTemp, index, tabKey, listener, nowAbTest, false);
            }
        } catch (Throwable throwable) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation,
                    "NavigationTab createTabFromConfig error", throwable, null);
        }
        return tabListTemp;
    }

    /**
     * Appends the built-in tab for one config key, so the list order follows the config order. An
     * unknown key appends another home tab: ["homepage","foo"] yields two home tabs. A null key
     * makes the switch throw, and createTabFromConfig catches that and stops its loop.
     */
    private static void createTab(ArrayList<NavigationTab> tabListTemp, int position, String key, TabAdEntityChangeListener listener, String nowAbTest, boolean newStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("908a9463", new Object[]{tabListTemp, new Integer(position), key, listener, nowAbTest, new Boolean(newStyle)});
            return;
        }
        final Resources resources = ServiceLocator.instance.getEnv2().getApplication().getResources();

        switch (key) {
            case "homepage": {
                setHomeTab(tabListTemp, resources);
                break;
            }
            case "send": {
                setSendPackageTab(tabListTemp, resources, newStyle);
                break;
            }
            case "retrieve": {
                setPickUpTab(tabListTemp, resources, newStyle);
                break;
            }
            case "station": {
                setStationTab(tabListTemp, resources, listener, nowAbTest);
                break;
            }
            case "personal_center": {
                setPersonalTab(tabListTemp, resources);
                break;
            }
            default: {
                setHomeTab(tabListTemp, resources);
                break;
            }
        }
    }

    /**
     * The home tab is the only built-in tab constructed with selected set to true.
     */
    private static void setHomeTab(ArrayList<NavigationTab> tabListTemp, Resources resources){

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7ae38cf2", new Object[]{tabListTemp, resources});
            return;
        }

        tabListTemp.add(new NavigationTab(
                resources.getDrawable(R.drawable.tabbar_home_normal_old),
                resources.getDrawable(R.drawable.tabbar_home_select_old),
                "homepage",
                "首页",
                true
        ));
    }

    /**
     * When newStyle is true, the tab gets no selected icon and is flagged to play a select
     * animation instead; when false, both icons are set.
     */
    private static void setPickUpTab(ArrayList<NavigationTab> tabListTemp, Resources resources, boolean newStyle){

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7268bbdf", new Object[]{tabListTemp, resources, new Boolean(newStyle)});
            return;
        }

        Drawable selectIc = newStyle ? resources.getDrawable(R.drawable.tabbar_pickup_select_old)
                : resources.getDrawable(R.drawable.tabbar_pickup_select_old);
        Drawable normalIc = newStyle ? resources.getDrawable(R.drawable.tabbar_pickup_normal_old)
                : resources.getDrawable(R.drawable.tabbar_pickup_normal_old);
        NavigationTab navigationTab = new NavigationTab(
                normalIc,
                newStyle ? null : selectIc,
                "retrieve",
                "取件",
                false
        );

        if (newStyle) {
            navigationTab.setShowSelectAnim(true);
        }

        tabListTemp.add(navigationTab);
    }


    private static void setSendPackageTab(ArrayList<NavigationTab> tabListTemp, Resources resources, boolean newStyle){

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d598eb1d", new Object[]{tabListTemp, resources, new Boolean(newStyle)});
            return;
        }

        Drawable selectIc = newStyle ? resources.getDrawable(R.drawable.tabbar_send_select_old)
                : resources.getDrawable(R.drawable.tabbar_send_select_old);
        Drawable normalIc = newStyle ? resources.getDrawable(R.drawable.tabbar_send_normal_old)
                : resources.getDrawable(R.drawable.tabbar_send_normal_old);

        tabListTemp.add(new NavigationTab(
                normalIc,
                selectIc,
                "send",
                "寄件",
                false
        ));
    }

    /**
     * The station tab is appended before the ad query starts, so it is in the list whatever the
     * query does. currentEditionVersion must be non-null: a null key reaches here through the
     * ORIGINAL fallback, and equals throws after the tab was added.
     */
    private static void setStationTab(final ArrayList<NavigationTab> tabListTemp, Resources resources, final TabAdEntityChangeListener listener, final String currentEditionVersion){

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a4216eb3", new Object[]{tabListTemp, resources, listener, currentEditionVersion});
            return;
        }

        tabListTemp.add(new NavigationTab(
                resources.getDrawable(R.drawable.tabbar_station_normal_old),
                resources.getDrawable(R.drawable.tabbar_station_select_old),
                "station",
                "驿站",
                false
        ));

        long pitId = currentEditionVersion.equals("HOMETOWN") ?
                HOME_PAGE_TAB_XINIAO_PID : HOME_PAGE_TAB_PITID;
        AdEngine.getInstance().queryNewAdsInfoByPitId(pitId, new NewGetAdInfoListener<TabAdEntity>() {
            @Override
            public void notifyAdUpdate(List<TabAdEntity> adViews,
                                       boolean isLocalAd) {

                // Passes the ads along with the edition key they were queried for; with no
                // listener the result is dropped.
                final List<TabAdEntity> adViewsTemp = adViews;
                if (listener != null) {
                    listener.tabAdEntityChange(adViewsTemp, currentEditionVersion);
                }
            }

            @Override
            public void onFail(int errorCode, int errorSubCode, String error) {
                MilavanLog.e(TAG, "getNavTab error:" + error);
            }
        });
    }

    private static void setPersonalTab(ArrayList<NavigationTab> tabListTemp, Resources resources){

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("641dfbf1", new Object[]{tabListTemp, resources});
            return;
        }

        tabListTemp.add(new NavigationTab(
                resources.getDrawable(R.drawable.tabbar_mine_normal_old),
                resources.getDrawable(R.drawable.tabbar_mine_select_old),
                "personal_center",
                "我的",
                false
        ));
    }


    /**
     * Returns null, not an empty map, for null or empty input. Entries that are null or have an
     * empty tabKey are skipped. A later duplicate key replaces an earlier one, so of two ads keyed
     * station the second is kept.
     */
    public static Map<String, TabAdEntity> getTabAdMap(List<TabAdEntity> tabAds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Map) ipChange.ipc$dispatch("89df8a47", new Object[]{tabAds});
        }
        if (tabAds == null || tabAds.size() == 0) {
            return null;
        }
        Map<String, TabAdEntity> entityMap = new HashMap<>();
        for (TabAdEntity tabAd : tabAds) {
            if (tabAd != null && !TextUtils.isEmpty(tabAd.tabKey)) {
                entityMap.put(tabAd.tabKey, tabAd);
            }
        }
        return entityMap;
    }
}
