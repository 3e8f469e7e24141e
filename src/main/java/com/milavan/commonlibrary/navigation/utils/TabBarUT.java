/*
 * Reports tab bar exposure, click and effect events to StatisticsTracker under page
 * Page_CNTabBarNew. Exposure builds an elder_mode flag per tab, reports ad exposure when the tab
 * carries ad arguments and adds E2E expose data before sending; the list form may hand its loop to
 * TaskManager. Click events choose, by V70HomePageABMgr's style, between a keyed event with
 * next-page properties and a plain click. Effect events share one parameter map built from the
 * current edition version and the effect entity.
 */
package com.milavan.commonlibrary.navigation.utils;

import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.navigation.NavigationTab;
import com.milavan.commonlibrary.navigation.entity.TabEffectEntity;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.performance.ab.PerformaceABUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StatisticsTracker;

public class TabBarUT {
    public final static String PAGE_TABBAR = "Page_CNTabBarNew";
    public static void onTabItemShow(final NavigationTab navigationTab) {

        if (navigationTab == null) {
            return;
        }
        final HashMap<String, String> extraParam = new HashMap<>();
        // elder_mode is the string true or false, true only when the edition version is exactly
        // ELDER.
        extraParam.put("elder_mode", String.valueOf("ELDER".equals(ElderOpenUtil.getInstance().getEditionVersion())));
        TabItemEntity tabItemEntity = navigationTab.getTabItemEntity();
        if (tabItemEntity != null) {
            if (tabItemEntity.adUtArgs != null) {
                // Ad exposure is reported only for tabs whose entity carries ad arguments.
                AdEngine.getInstance().reportAdsShow(navigationTab.getTabItemEntity().adUtArgs);
            }
            // E2E exposure fields are added into the same map that is sent below.
            tabItemEntity.appendE2EUtData(extraParam, TabItemEntity.EventType.expose);
        }
        // The event name ends in the tab key, so each tab gets its own event; it is sent even when
        // the tab has no entity.
        StatisticsTracker.sendControlEventWithMap(PAGE_TABBAR, "tabbar_button_show_with_newkey_"
                + navigationTab.getKey(), extraParam);
    }

    public static void onTabItemShow(final List<NavigationTab> navigationTabs) {
        // With the flag on, the loop runs later through TaskManager and reads the list then, not
        // at call time; otherwise it runs on the calling thread. navigationTabs must not be null
        // in either case.
        if (PerformaceABUtil.IS_TABBAR_OPT_OPEN_8750) {
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    for (NavigationTab navigationTab : navigationTabs) {
                        onTabItemShow(navigationTab);
                    }
                }
            });
            return;
        }

        for (NavigationTab navigationTab : navigationTabs) {
            onTabItemShow(navigationTab);
        }
    }

    public static void onTabItemClick(String tabkey) {
        if (TextUtils.isEmpty(tabkey)) {
            return;
        }
        // New style sends a click carrying elder_mode and also sets next-page properties keyed by
        // the tab; old style sends only a plain click under a differently named event.
        if (V70HomePageABMgr.getInstance().isNewStyle()) {
            final HashMap<String, String> extraParam = new HashMap<>();
            extraParam.put("elder_mode", String.valueOf("ELDER".equals(ElderOpenUtil.getInstance().getEditionVersion())));
            StatisticsTracker.updateNextPageProperties2("a312p.7906039.tabbar." + tabkey, extraParam);
            StatisticsTracker.ctrlClick(PAGE_TABBAR, "tabbar_button_clicked_with_newkey_" + tabkey, extraParam);
        } else {
            StatisticsTracker.ctrlClickOn(PAGE_TABBAR, "tabbar_button_clicked_with_key_" + tabkey);
        }
    }

    public static void onTabItemClickV2(String tabkey, Map<String,String> clickParams) {
        if (TextUtils.isEmpty(tabkey)) {
            return;
        }


        if (V70HomePageABMgr.getInstance().isNewStyle()) {
            final HashMap<String, String> extraParam = new HashMap<>();

            // Caller params go in first so the elder_mode put below always wins; a caller value
            // elder_mode=x is replaced by true or false.
            if(clickParams!=null && !clickParams.isEmpty()){
                extraParam.putAll(clickParams);
            }

            extraParam.put("elder_mode", String.valueOf("ELDER".equals(ElderOpenUtil.getInstance().getEditionVersion())));
            StatisticsTracker.updateNextPageProperties2("a312p.7906039.tabbar." + tabkey, extraParam);
            StatisticsTracker.ctrlClick(PAGE_TABBAR, "tabbar_button_clicked_with_newkey_" + tabkey, extraParam);
        } else {
            StatisticsTracker.ctrlClickOn(PAGE_TABBAR, "tabbar_button_clicked_with_key_" + tabkey);
        }
    }

    /**
     * A null entity still sends the event, carrying only the version param if any.
     */
    public static void onTabItemEffectShow(TabEffectEntity tabEffectEntity) {
        StatisticsTracker.ctrlClickEventWithMap(PAGE_TABBAR, "tabbar_button_effect_show", getExtraParam(tabEffectEntity));
    }
    public static void onTabItemEffectClick(TabEffectEntity tabEffectEntity) {
        StatisticsTracker.ctrlClick(PAGE_TABBAR, "tabbar_button_effect_click", getExtraParam(tabEffectEntity));
    }

    /**
     * version is added only when non-empty, so the returned map may be empty.
     */
    private static HashMap<String, String> getDefaultExtraParam() {
        HashMap<String,String> params = new HashMap<>();
        String version = SharedPreUtils.getInstance().getCurrentEditionVersion();
        if (!TextUtils.isEmpty(version)){
            params.put("version",version);
        }
        return params;
    }
    
    private static HashMap<String, String> getExtraParam(TabEffectEntity tabEffectEntity) {
        HashMap<String, String> extraParam = getDefaultExtraParam();
        if (tabEffectEntity != null) {
            // Entity fields are put as they are; HashMap accepts null values, so unset fields
            // become null entries.
            extraParam.put("effectId", tabEffectEntity.key);
            extraParam.put("type", tabEffectEntity.tabType);
            extraParam.put("tabkey", tabEffectEntity.tabkey);
            extraParam.put("reddotShowStatus", tabEffectEntity.reddotShowStatus);
            extraParam.put("reddotBadge", tabEffectEntity.reddotBadge);
        }
        return extraParam;
    }
}
