/*
 * Builds the bottom navigation tabs for each app edition from the tab items bundled in
 * default_tabitems.json, and keeps every result in static fields. getDefaultConfig triggers
 * initDefaultConfig. That method loads the item entities through ensureDefaultTabItemEntityList
 * and turns each one into a NavigationTab with resolved drawables. It then picks each edition's
 * subset by key from fixed JSON key arrays. createNavitationTabItem also reuses the loaded entity
 * list as a source of fallback icons.
 */
package com.milavan.commonlibrary.navigation;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.JsonSaveUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationTabDefaultConfig {
    /**
     * Maps an edition name to its ordered tabs. Lists for different editions hold the same
     * NavigationTab instances taken from allTabsInfo, so changing one tab object affects every
     * edition that shows it.
     */
    private static HashMap<String, List<NavigationTab>> defaultTabList = new HashMap<>();
    private static List<NavigationTab> allTabsInfo = new ArrayList<>();
    private static List<TabItemEntity> defaultTabItemEntityList = new ArrayList<>();
    private static final String TAG = "DefaultTabConfig";

    /**
     * Each constant is a JSON array of tab_key values, and the order here is the order in which
     * the tabs appear.
     */
    private static final String ORIGIN_TAB_LIST = "[\"homepage\",\"hudong\",\"guoguo_gou\",\"personal_center\"]";
    private static final String CAMPUS_TAB_LIST = "[\"homepage\",\"hudong\",\"xiaoyuan_shenghuo\",\"guoguo_gou\",\"personal_center\"]";
    private static final String HOMETOWN_TAB_LIST = "[\"homepage\",\"hudong\",\"chaohuasuan\",\"personal_center\"]";
    private static final String ELDER_TAB_LIST = "[\"homepage\",\"all_packagelist\",\"cainiao_score\",\"personal_center\"]";
    private static final String COMMUNITY_TAB_LIST = "[\"homepage\",\"hudong\",\"yizan_shenghuo\",\"guoguo_gou\",\"personal_center\"]";


    /**
     * Skipped once defaultTabList and allTabsInfo are both filled. If default_tabitems.json is
     * empty, the five edition keys still get added, each with an empty list, and the file is
     * reread on the next call.
     */
    private static void initDefaultConfig() {
        if(!defaultTabList.isEmpty() && !allTabsInfo.isEmpty()){
            return;
        }

        ensureDefaultTabItemEntityList();

        for (TabItemEntity tabItemEntity : defaultTabItemEntityList) {
            NavigationTab navigationTab = createNavitationTabItem(tabItemEntity);
            if(navigationTab != null) {
                allTabsInfo.add(navigationTab);
            }
        }

        defaultTabList.put("ORIGINAL", createDefaultTabList(ORIGIN_TAB_LIST));
        defaultTabList.put("CAMPUS", createDefaultTabList(CAMPUS_TAB_LIST));
        defaultTabList.put("HOMETOWN", createDefaultTabList(HOMETOWN_TAB_LIST));
        defaultTabList.put("COMMUNITY", createDefaultTabList(COMMUNITY_TAB_LIST));
        defaultTabList.put("ELDER", createDefaultTabList(ELDER_TAB_LIST));
    }

    public static List<TabItemEntity> ensureDefaultTabItemEntityList(){
        try{
            // Reads the file only while the list is empty, so a successful parse stays cached for
            // the life of the process, while an empty result is retried on the next call.
            if(defaultTabItemEntityList.isEmpty()) {
                String jsonConfig = JsonSaveUtil.getJsonFromFile("default_tabitems.json");
                if (TextUtils.isEmpty(jsonConfig)) {
                    MilavanLog.e(TAG, "initDefaultConfig err, jsonConfig is empty");
                } else {
                    defaultTabItemEntityList = JSONObject.parseArray(jsonConfig, TabItemEntity.class);
                }
            }
        } catch (Throwable e){
            MilavanLog.e(TAG, "getDefaultTabItemEntityList e="+e.getMessage());
        }
        return defaultTabItemEntityList;
    }

    public static List<NavigationTab> getDefaultConfig(String currentEditionVersion) {
        MilavanLog.i(TAG, "getDefaultConfig version is" + currentEditionVersion);
        // A null or empty edition falls back to ORIGINAL. Any other key not among the five stored
        // by initDefaultConfig makes HashMap.get return null.
        if(TextUtils.isEmpty(currentEditionVersion)){
            currentEditionVersion = "ORIGINAL";
        }

        if(defaultTabList.isEmpty() || allTabsInfo.isEmpty()) {
            initDefaultConfig();
        }

        return defaultTabList.get(currentEditionVersion);
    }

    public static NavigationTab createNavitationTabItem(TabItemEntity tabItemEntity) {
        Resources resources = MilavanApplication.getInstance().getResources();
        String packageName = MilavanApplication.getInstance().getPackageName();
        // getIdentifier returns 0 when no drawable with that name exists in the app package.
        int normalIconId = resources.getIdentifier(tabItemEntity.iconNormal, "drawable", packageName);
        int checkedIconId = resources.getIdentifier(tabItemEntity.iconChecked, "drawable", packageName);

        // If either icon is missing, both are replaced by the icons of the bundled entity with the
        // same tab_key. For example, a tab whose checked icon name is unknown takes both icons
        // from default_tabitems.json. If no key matches, the ids stay as they were.
        if(checkedIconId == 0 || normalIconId == 0){
            ensureDefaultTabItemEntityList();
            for (int i = 0; i < defaultTabItemEntityList.size(); i++) {
                if(TextUtils.equals(tabItemEntity.tab_key, defaultTabItemEntityList.get(i).tab_key)){

                    TabItemEntity tabAdEntity = defaultTabItemEntityList.get(i);

                    normalIconId = resources.getIdentifier(tabAdEntity.iconNormal, "drawable", packageName);
                    checkedIconId = resources.getIdentifier(tabAdEntity.iconChecked, "drawable", packageName);
                    break;
                }
            }
        }


        // As a last resort both ids become the fixed mine icons, so getDrawable below is not
        // called with an id of 0.
        if(checkedIconId == 0 || normalIconId == 0){
            checkedIconId = R.drawable.tabbar_mine_select_690;
            normalIconId = R.drawable.tabbar_mine_normal_690;
        }

        // The key and title always come from the passed entity, even when the icons came from the
        // bundled entity.
        NavigationTab navigationTab = new NavigationTab(
                resources.getDrawable(normalIconId),
                resources.getDrawable(checkedIconId),
                tabItemEntity.tab_key,
                tabItemEntity.title, defaultSelected(tabItemEntity.tab_key));
        navigationTab.setTabItemEntity(tabItemEntity);

        return navigationTab;
    }

    /**
     * Only the homepage tab starts out selected.
     */
    private static boolean defaultSelected(String tabKey) {
        if(TextUtils.equals("homepage",  tabKey)){
            return true;
        } else {
            return false;
        }
    }


    private static List<NavigationTab> createDefaultTabList(String tabString) {
        List<NavigationTab> tabList = new ArrayList<>();

        JSONArray jsonArray = JSON.parseArray(tabString);
        // The outer loop runs over the keys, which keeps the edition's order. Keys with no built
        // tab are skipped, so CAMPUS yields four tabs if the JSON lacks xiaoyuan_shenghuo.
        for (int i = 0; i < jsonArray.size(); i++) {
            for (NavigationTab navigationTab : allTabsInfo) {
                if(TextUtils.equals(jsonArray.getString(i), navigationTab.getKey())) {
                    tabList.add(navigationTab);
                }
            }
        }

        return tabList;
    }
}
