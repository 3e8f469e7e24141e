/*
 * Builds and runs a bottom tab bar whose tabs depend on the current edition version, and restyles
 * tabs from ad, effect and gray-mode updates. renderNavigationTabs is the central step: it asks
 * NavigationSupport for the tab list, builds one NavigationTabView per entry, and keeps them in
 * icons in the same order as the children of tabItemLayout. Most other methods find tabs by key in
 * icons. A click runs tracking, then the optional TabClickListener veto, then a login gate, then
 * selection and the post-click callback. Tab effects, station-tab ad data and the home-icon
 * animation arrive through callbacks after rendering, and gray mode and visibility changes arrive
 * through EventBus subscriber methods.
 */
package com.milavan.commonlibrary.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.navigation.entity.HomeTabGifEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.navigation.entity.TabAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabEffectEntity;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;
import com.milavan.commonlibrary.navigation.listener.TabAdEntityChangeListener;
import com.milavan.commonlibrary.navigation.mgr.TabItemEffectMgr;
import com.milavan.commonlibrary.navigation.preLoad.TabbarPreLoader;
import com.milavan.commonlibrary.navigation.utils.TabBarUT;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.event.EditionChangeEvent;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.login.LoginOkListener;
import com.milavan.wireless.components.login.LoginStateManager;
import com.milavan.wireless.databoard.DataBoard;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.graymode.GrayModeFlags;
import com.milavan.wireless.graymode.HookContentFrameLayout;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.aspectj.SingleClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClickTracker;

/**
 * @desc 底部导航栏，按版本渲染各个 tab
 */
public class NavigationView extends HookContentFrameLayout implements TabAdEntityChangeListener, TabItemEffectMgr.EffectChangeCallback {
    /**
     * Log tag shared by every MilavanLog call in this view.
     */
    private static final String TAG = "NavigationView";
    private LinearLayout tabItemLayout;
    private TabClickListener mTabClickListener;
    /**
     * Tab views in display order, matching the children of tabItemLayout; cleared and refilled on
     * each render, so index lookups here match child positions.
     */
    private List<NavigationTabView> icons = new ArrayList<>();
    /**
     * Key of the selected tab, compared against each tab's key in updateSelectState.
     */
    private String mNavigationKey;
    /**
     * Version used for the last render; trackIndexThree reads it to choose its click label.
     */
    private String currentEditionVersion = "";
    private NavigationTabViewAdapter viewAdapter;
    private boolean hasLiveVideoTab = false;
    /**
     * False until the first home-icon request; it decides which ad query path
     * refreshTabHomeIconWithBizInner uses.
     */
    private boolean isFirstRequestHomeIcon = false;

    /**
     * The constructor registers with EventBus and inflates the bar layout. The other two
     * constructors both delegate here, so every instance is registered from creation.
     */
    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering before attach means events can arrive before the view is on screen; detach
        // unregisters and attach registers again.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.libs_view_navigation_bar_layout, this);
        tabItemLayout = (LinearLayout) findViewById(R.id.ll_navigation_tab_layout);
    }

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when the same subscriber registers twice. The constructor has already
        // registered, so this guard only registers again after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When the first-time request flag and server elder mode are both set, the elder tab set is
     * forced. Otherwise the stored edition version is rendered.
     */
    public void init() {
        if (ElderOpenUtil.getInstance().isFirstTimeRequest() && ElderOpenUtil.getInstance().isServerElderMode()) {
            renderNavigationTabs("ELDER");
        } else {
            renderNavigationTabs(ElderOpenUtil.getInstance().getEditionVersion());
        }
    }

    public int getTabSize() {
        return icons.size();
    }

    /**
     * 可以用于自己实现或者修改底部tab布局
     */
    public void setViewAdapter(NavigationTabViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
    }

    /**
     * Rebuilds every tab for versionFlag and drops the old tab views. Selection is not reapplied
     * here; callers such as refreshNavigations or resetTab select a tab afterwards.
     */
    public void renderNavigationTabs(String versionFlag) {
        // An empty flag falls back to the version saved in shared preferences, so the bar still
        // renders a known set.
        if (TextUtils.isEmpty(versionFlag)) {
            versionFlag = SharedPreUtils.getInstance().getCurrentEditionVersion();
        }
        currentEditionVersion = versionFlag;
        // The result is copied into a new list so that viewAdapter.onRefreshData can change it
        // before views are built.
        final List<NavigationTab> navigationTabs = new ArrayList<>(NavigationSupport.newGetNavigationTabs(this, versionFlag));
        if (viewAdapter != null) {
            viewAdapter.onRefreshData(versionFlag, navigationTabs);
        }
        // Old views and icons are cleared together to keep the two lists aligned. hasLiveVideoTab
        // is reset so that it reflects only the new tabs.
        tabItemLayout.removeAllViews();
        icons.clear();
        hasLiveVideoTab = false;
        for (int i = 0; i < navigationTabs.size(); i++) {
            // Each tab gets weight 1 in the horizontal layout, so tabs share the width equally;
            // getCalculateRect relies on this when it estimates width / childCount.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            NavigationTab tab = navigationTabs.get(i);

            NavigationTabView view = null;
            // The adapter can return a custom view for position i. A null result falls through to
            // the default view built in buildNavigationTabView.
            if (viewAdapter != null) {
                view = viewAdapter.onCreateView(i, tab);
            }
            if (tab != null && TextUtils.equals(tab.getKey(), "live_video")) {
                hasLiveVideoTab = true;
            }
            view = buildNavigationTabView(view, tab);
            //tab 曝光埋点
            DataBoard.tracker.track(view, "Page_CNTabBarNew_Button-tabbar_button_show_with_newkey_" + view.getKey());
            tabItemLayout.addView(view, params);
            icons.add(view);
        }
        //记录最后一次真正有效添加的tab数目
        SharedPreUtils.getInstance().saveStorage("home_tabbar_last_render_count", icons.size());
        // Registers for effect results, then requests effects for exactly the keys just rendered.
        // Results come back through onEffectChange.
        TabItemEffectMgr.getInstance().addEffectChangeCallback(this);
        List<String> tabKeys = new ArrayList<>();
        for (NavigationTab tab : navigationTabs) {
            tabKeys.add(tab.getKey());
        }
        TabItemEffectMgr.getInstance().asyncGetEffect(versionFlag, tabKeys);
    }

    public boolean hasLiveVideoTab() {
        return false;
    }

    /**
     * 切换页面暗黑
     */
    public void switchDarkMode(Boolean isDark) {
        if (icons != null && !icons.isEmpty()) {
            for (NavigationTabView icon : icons) {
                icon.switchDarkMode(isDark);
            }
        }
        // The background goes dark if the caller asks for it or if the app is already in dark
        // theme, so passing false cannot force light while the app theme is dark.
        boolean switchDarkFlag = isDark || ThemeUtils.INSTANCE.isDarkMode(ServiceLocator.instance.getEnv2().getApplication());
        tabItemLayout.setBackgroundColor(ServiceLocator.instance.getEnv2().getApplication().getResources().getColor(switchDarkFlag ? R.color.cn_black : R.color.cn_background_color_white));
    }

    /**
     * Only stores the key. The tab highlight does not change until updateSelectState runs.
     */
    public void setNavigationIndex(String key) {
        this.mNavigationKey = key;
    }

    /**
     * Uses the adapter-supplied view if there is one. Otherwise it picks the class: a logged-in
     * user in elder mode always gets the plain NavigationTabView, while the "homepage" key gets
     * HomePageNavigationTabView when logged in without elder mode, or whenever logged out. Each
     * view is then initialised from the tab's data and given the click handler.
     */
    private NavigationTabView buildNavigationTabView(NavigationTabView view, NavigationTab tab) {
        NavigationTabView navigationTabView = view;
        // The key is captured as a final local so that the click listener and the login callback
        // below use this tab's key.
        final String key = tab.getKey();
        if (navigationTabView == null) {
            if(RuntimeUtils.isLogin()){
                if (ElderOpenUtil.getInstance().isElderMode()) {
                    navigationTabView = new NavigationTabView(getContext());
                } else if (TextUtils.equals("homepage", key)) {
                    navigationTabView = new HomePageNavigationTabView(getContext());
                } else {
                    navigationTabView = new NavigationTabView(getContext());
                }
            }else {
                if (TextUtils.equals("homepage", key)) {
                    navigationTabView = new HomePageNavigationTabView(getContext());
                } else {
                    navigationTabView = new NavigationTabView(getContext());
                }
            }
        }

        // init runs even on adapter-supplied views, so tab data always overrides whatever the
        // adapter set.
        navigationTabView.init(tab.getKey(),tab.getTitle(),tab.getUnselectedIcon(),tab.getSelectedIcon(),tab.getUnselectedTextColor(),
                tab.getSelectedTextColor(),tab.getSelectedStatus(),tab.getTabAdEntity(),tab.getTabItemEntity());

        navigationTabView.setEnabled(true);
        navigationTabView.showAnim = tab.isShowSelectAnim();
        navigationTabView.setOnClickListener(new View.OnClickListener() {
            @SingleClick(time = 300L)
            @Override
            public void onClick(View view) {
                if (view instanceof NavigationTabView) {
                    ((NavigationTabView) view).onNavigationViewClick();
                }
                // Click tracking runs before the veto, so a click is recorded even when preOnClick
                // cancels it.
                tabControlClick(key);
                MilavanLog.i(TAG,"icon click ------- preTabClicked");
                // A listener returning true stops the click here: no selection change and no
                // postOnClick.
                if (preTabClicked(key)) {
                    return;
                }

                // The home tab is selected without any login check.
                if (TextUtils.equals(key, "homepage")) {
                    onTabClicked("homepage");
                    MilavanLog.i(TAG,"icon click ------- postTabClicked");
                    postTabClicked("homepage");
                } else {
                    // 检验是否已登录
                    if (!RuntimeUtils.isLogin()) {
                        LoginStateManager.getInstance().addLoginListener(new LoginOkListener() {
                            @Override
                            public void onLoginOK(LoginStateManager loginManager) {
                                if(TextUtils.equals(key,"send")){
                                    MilavanLog.i(TAG,"icon click unlogin ------- preTabClicked");
                                    preTabClicked(key);
                                }
                                MilavanLog.d(TAG,"登录成功");
                            }
                        });
                        // The progress mask is shown only when the host context is a
                        // BaseFragmentActivity.
                        if (getContext() instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) getContext()).showProgressMask(true,true);
                        }

                        RuntimeUtils.login();
                    }else{
                        onTabClicked(key);
                        MilavanLog.i(TAG,"icon click login ------- postTabClicked");
                        postTabClicked(key);
                    }
                }
            }
        });
        return navigationTabView;
    }

    /**
     * An empty key selects "homepage". For every tab except "im", a NavigationBarTipRedPointEvent
     * with visible false is posted for the new key before highlights are updated.
     */
    private void onTabClicked(String key) {
        mNavigationKey = TextUtils.isEmpty(key) ? "homepage" : key;
        if (!TextUtils.equals(mNavigationKey, "im")) {
            EventBus.getDefault().post(new NavigationBarTipRedPointEvent(mNavigationKey, false));
        }
        updateSelectState();
    }

    /**
     * Returns the listener's veto. With no listener, or when the key matches no tab (the listener
     * then receives null), this returns false unless the listener itself vetoes.
     */
    private boolean preTabClicked(String key) {
        if (mTabClickListener != null) {
            return mTabClickListener.preOnClick(getTargetTabView(key));
        }
        return false;
    }

    private void postTabClicked(String key) {
        if (mTabClickListener != null) {
            mTabClickListener.postOnClick(getTargetTabView(key));
        }
    }

    /**
     * tab 点击打点
     */
    private void tabControlClick(String tab) {
        // The generic tab event goes out for every key; the per-key control hits below are extra.
        // Unknown keys get only the generic event.
        TabBarUT.onTabItemClickV2(tab, getUtArgs(tab));

        if (TextUtils.equals(tab, "homepage")) {
            ClickTracker.sendControlHit("Page_CNTabBar", LoginUserInfoUtils.getInstance().checkSessionValid()? "login_home": "nologin_home");
            // Clicking home also clears any business animation on the home icon, with reason
            // CLICK.
            NavigationTabView homeIcon = getTargetTabView("homepage");
            if (homeIcon instanceof HomePageNavigationTabView) {
                HomePageNavigationTabView homeView = ((HomePageNavigationTabView) homeIcon);
                homeView.clearHomeIconBizAnimation(HomePageNavigationTabView.HomeIconBizGifClearReason.CLICK);
            }
        } else if (TextUtils.equals(tab, "retrieve")) {
            ClickTracker.sendControlHit("Page_CNTabBar", "take");
        } else if (TextUtils.equals(tab, "send")) {
            ClickTracker.sendControlHit("Page_CNTabBar", "send");
        } else if (TextUtils.equals(tab, "station")) {
            trackIndexThree();
        } else if (TextUtils.equals(tab, "personal_center")) {
            ClickTracker.sendControlHit("Page_CNTabBar", "personal");
        }  else if (TextUtils.equals(tab, "live_video")) {
            ClickTracker.sendControlHit("Page_CNTabBar", "live_video");
        }
    }

    private void trackIndexThree() {
        // Only the "HOMETOWN" version reports the alternative label. Every other version,
        // including an empty one, reports "station".
        switch (currentEditionVersion) {
            case "HOMETOWN":
                ClickTracker.sendControlHit("Page_CNTabBar", "xiniao");
                break;
            default:
                ClickTracker.sendControlHit("Page_CNTabBar", "station");
        }
    }

    /**
     * Marks exactly the tabs whose key equals mNavigationKey as selected; if no key matches, all
     * tabs end up unselected.
     */
    public void updateSelectState() {
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).setIsSelect(icons.get(i).getKey().equals(mNavigationKey));
        }
    }

    /**
     * 如果传进来key则代表只给这个tab设置状态，如果为空就是更新整个tab
     */
    public void setMessageCount(String tab, String content) {
        // An empty tab key writes the same content to every tab's number badge. A key that matches
        // no tab is ignored.
        if (TextUtils.isEmpty(tab)) {
            for (int i = 0; i < icons.size(); i++) {
                icons.get(i).setNumberRedDot(content);
            }
        } else {
            NavigationTabView targetTab = getTargetTabView(tab);
            if (targetTab != null) {
                targetTab.setNumberRedDot(content);
            }
        }
    }

    /**
     * Same dispatch as setMessageCount: an empty key shows or hides the tip dot on all tabs, an
     * unknown key changes nothing.
     */
    public void setTipRedPoint(String tabKey, boolean visible) {
        if (TextUtils.isEmpty(tabKey)) {
            for (NavigationTabView navigationTabView : icons) {
                navigationTabView.showTipRedPoint(visible);
            }
        } else {
            NavigationTabView targetTab = getTargetTabView(tabKey);
            if (targetTab != null) {
                targetTab.showTipRedPoint(visible);
            }
        }
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.mTabClickListener = tabClickListener;
    }

    /**
     * TabAdEntityChange的回调，在这里对驿站Tab进行处理
     */
    @Override
    public void tabAdEntityChange(List<TabAdEntity> tabAdEntities, String versionFlag) {
        // The map key depends on the version ("xiniao" for "HOMETOWN", "station" otherwise). The
        // view is always looked up under the "station" key, so both versions restyle the same tab.
        Map<String, TabAdEntity> tabAdMap = NavigationSupport.getTabAdMap(tabAdEntities);
        TabAdEntity stationAdEntity = null;
        if (tabAdMap != null && tabAdEntities.size() > 0) {
            if (!TextUtils.isEmpty(versionFlag) && versionFlag.equals("HOMETOWN")) {
                stationAdEntity = tabAdMap.get("xiniao");
            } else {
                stationAdEntity = tabAdMap.get("station");
            }
        }
        // Ad exposure is reported as soon as an entity is found, even if no station tab view
        // exists.
        if (stationAdEntity != null) {
            AdEngine.getInstance().reportAdsShow(stationAdEntity.utLdArgs);
        }
        NavigationTabView stationTabView = getTargetTabView("station");
        // Built-in default label, used when there is no entity or the entity has an empty tabName.
        String currentLabel = "驿站";
        if (stationAdEntity != null && !TextUtils.isEmpty(stationAdEntity.tabName)) {
            currentLabel = stationAdEntity.tabName;
        }
        if (stationTabView != null) {
            stationTabView.updateNavText(currentLabel);
        }
        Resources resources = ServiceLocator.instance.getEnv2().getApplication().getResources();
        Drawable normalIcon = null;
        Drawable selectedIcon = null;
        // The icon pair follows the tabName text: two known names map to their own drawables, and
        // any other name, or no entity, uses the default station pair.
        if (stationAdEntity != null && !TextUtils.isEmpty(stationAdEntity.tabName)) {
            switch (stationAdEntity.tabName) {
                case "裹裹购":
                    selectedIcon = resources.getDrawable(R.drawable.tabbar_gggo_select_690);
                    normalIcon = resources.getDrawable(R.drawable.tabbar_gggo_normal_690);
                    break;
                case "超划算":
                    selectedIcon = resources.getDrawable(R.drawable.tabbar_huasuan_select_old);
                    normalIcon = resources.getDrawable(R.drawable.tabbar_huasuan_normal_old);
                    break;
                default:
                    selectedIcon = resources.getDrawable(R.drawable.tabbar_station_select_old);
                    normalIcon = resources.getDrawable(R.drawable.tabbar_station_normal_old);
            }
        } else {
            selectedIcon = resources.getDrawable(R.drawable.tabbar_station_select_old);
            normalIcon = resources.getDrawable(R.drawable.tabbar_station_normal_old);
        }
        if (stationTabView != null) {
            stationTabView.setTabIcon(selectedIcon, normalIcon);
        }

        // The entity is stored even when null, which clears any ad previously attached to the tab.
        if (stationTabView != null)
            stationTabView.setTabAdEntity(stationAdEntity);
    }


    /**
     * 版本切换的回调，重新渲染底部导航
     */
    public void refreshNavigations(EditionChangeEvent refreshEvent) {
        // Gray mode is reset and the view redrawn before the tabs are rebuilt for the new version.
        resetGrayMode();
        invalidate();
        //预加载tab数据
        TabbarPreLoader.getInstance().preload();
        renderNavigationTabs(refreshEvent.version);
        MilavanLog.i(TAG,"refreshNavigations ------- preTabClicked and postTabClicked");
        // Both listener callbacks run for "homepage" whatever preOnClick returns. onTabClicked is
        // not called, so the highlight is left as renderNavigationTabs set it.
        preTabClicked("homepage");
        postTabClicked("homepage");
    }

    /**
     * 刷新底部导航，并重置到首页tab
     */
    public void refreshNavigations() {
        renderNavigationTabs(ElderOpenUtil.getInstance().getEditionVersion());
        MilavanLog.i(TAG,"refreshNavigations ------- resetTab");
        resetTab();
    }

    /**
     * 刷新底部导航，不触发点击
     */
    public void refreshNavigationsNoClick() {
        renderNavigationTabs(ElderOpenUtil.getInstance().getEditionVersion());
    }

    /**
     * Runs the whole home click sequence: veto callback, selection with the red-point event, then
     * postOnClick. The preOnClick result does not stop the later steps.
     */
    public void resetTab() {
        MilavanLog.i(TAG,"resetTab ------- preTabClicked and postTabClicked");
        preTabClicked("homepage");
        onTabClicked("homepage");
        postTabClicked("homepage");
    }

    private void mockEffectData() {
        for (int i = 0; i < icons.size(); i++) {
            if (i == 1) {
                icons.get(i).setNumberRedDot("abcd");
            }
            if (i == 2) {
                icons.get(i).showTipRedPoint(true);
            }
            if (i == 3) {
                icons.get(i).setNumberRedDot("NEW");
            }
            if (i == 4) {
                icons.get(i).setNumberRedDot("999");
            }
        }
    }

    @Override
    public void onEffectChange(List<TabEffectEntity> tabEffectEntities) {
        if (tabEffectEntities == null) {
            return;
        }
        clearALlTabEffect();
        for (TabEffectEntity tabEffectEntity : tabEffectEntities) {
            handleTabEffectChange(tabEffectEntity);
            TabBarUT.onTabItemEffectShow(tabEffectEntity);
        }
    }

    /**
     * Clears number badges and tip dots on every tab except "retrieve", whose badge survives
     * effect refreshes.
     */
    private void clearALlTabEffect() {
        for (int i = 0; i < icons.size(); i++) {
            NavigationTabView tab = icons.get(i);
            if (tab != null && !TextUtils.equals(tab.getKey(), "retrieve")) {
                tab.setNumberRedDot("");
                tab.showTipRedPoint(false);
            }
        }
    }


    /**
     * Remote config switch that defaults to "1" (allowed). Any other value stops visual effects on
     * the selected tab.
     */
    private boolean canSetEffectWhenTabSelected() {
        return TextUtils.equals("1", OrangeConfigManager.getInstance().getConfig("common", "setEffectWhenTabSelected", "1"));
    }

    /**
     * The entity is stored on the tab before the selected-tab check, so a blocked effect is still
     * recorded and only its display is skipped. A "bubble" needs non-empty text to show as a
     * number badge, "redpoint" shows the tip dot, and any other type is only stored.
     */
    private void handleTabEffectChange(TabEffectEntity tabEffectEntity) {
        if (tabEffectEntity == null) {
            return;
        }
        // Effects find their tab by the entity's tabName matched against tab keys; entries for
        // keys not on the bar are dropped.
        NavigationTabView targetTab = getTargetTabView(tabEffectEntity.tabName);
        if (targetTab == null) {
            return;
        }
        targetTab.setTabEffectEntity(tabEffectEntity);
        //TAB选中态的时候还需要不需要特效
        if (targetTab.isSelected()) {
            boolean canSet = canSetEffectWhenTabSelected();
            if (!canSet) {
                ClickTracker.sendControlHit("tab_show", "effect_not_set");
                MilavanLog.w(TAG, "handleTabEffectChange when tabSelected effect=" + tabEffectEntity);
                return;
            } else {
                ClickTracker.sendControlHit("tab_show", "effect_selected");
            }
        }
        if (TextUtils.equals(tabEffectEntity.tabType, "bubble") && !TextUtils.isEmpty(tabEffectEntity.bubbleText)) {
            targetTab.setNumberRedDot(tabEffectEntity.bubbleText);
        } else if (TextUtils.equals(tabEffectEntity.tabType, "redpoint")) {
            targetTab.showTipRedPoint(true);
        }
    }

    /**
     * 为指定位置的tab添加滚动监听
     */
    public void setNavTabViewScrollMonitor(int index, IPageScrollMonitor scrollMonitor) {
        // Indices at or beyond the tab count are ignored, which covers calls made before
        // rendering.
        if (index >= icons.size()) {
            return;
        }
        icons.get(index).addScrollMonitor(scrollMonitor);
    }


    /**
     * @desc: 根据tab的key获取对应的tab view
     */
    public NavigationTabView getTargetTabView(String key) {
        if(icons == null || icons.size() == 0 || TextUtils.isEmpty(key)){
            MilavanLog.e(TAG, "getTargetTabView return null,key=" + key);
            return null;
        }

        for (NavigationTabView navigationTabView : icons) {
            if (key.equals(navigationTabView.getKey())) {
                return navigationTabView;
            }
        }
        return null;
    }

    /**
     * Builds the click tracking map: tabkey, tabIndex (position in icons), the tab entity's
     * end-to-end click data, and finally the tab's own args. Because those are added last with
     * putAll, they override earlier entries that share a key. An unknown key gives an empty map.
     */
    private Map<String, String> getUtArgs(String tabKey) {
        Map<String, String> currentUtArgs = new HashMap<>();
        NavigationTabView targetView = getTargetTabView(tabKey);
        if (targetView != null) {
            currentUtArgs.put("tabkey", tabKey);
                int index = icons.indexOf(targetView);
                if (index >= 0) {
                    currentUtArgs.put("tabIndex", String.valueOf(index));
                }

            targetView.getTabItemEntity().appendE2EUtData(currentUtArgs,
                    TabItemEntity.EventType.click);
            //追加tab自身的埋点参数
            currentUtArgs.putAll(targetView.getNavigationTabArgs());
        }
        return currentUtArgs;
    }

    /**
     * @desc: 获取首页tab view
     */
    public HomePageNavigationTabView getHomeTabView() {
        if(icons == null || icons.size() == 0){
            MilavanLog.e(TAG, "getTargetTabView return null,tab=");
            return null;
        }

        for (NavigationTabView navigationTabView : icons) {
            if (navigationTabView instanceof HomePageNavigationTabView) {
                return ((HomePageNavigationTabView) navigationTabView);
            }
        }
        return null;
    }

    /**
     * Ad payload for the home icon animation, filled from ad responses by field name, including by
     * the fastjson parse in the second request path.
     */
    public static class HomeIconRedPacketInfo extends BaseAdsBean {
        public String activityId;
        public String logFeature;
        public String iconImg;
        public int playTimes;
        public String action;
        public boolean needReward;
        public String playConfigCode;
    }

    /**
     * 刷新首页tab图标的业务动图
     */
    public void refreshTabHomeIconWithBiz() {
        // 老年人模式下不拉取动图知晓
        if (ElderOpenUtil.getInstance().isElderMode()) {
            return;
        }
        refreshTabHomeIconWithBizInner();
    }

    /**
     * 刷新图标的业务动图(知晓/彩蛋)
     */
    private void refreshTabHomeIconWithBizInner() {
        // The first call uses the typed query, and every later call requests raw JSON for the same
        // pit and parses it with fastjson. On either path a failure or a parse exception clears
        // the animation.
        if (!isFirstRequestHomeIcon) {
            isFirstRequestHomeIcon = true;
            // notifyAdUpdate passes on the list whether or not it came from cache.
            AdEngine.getInstance().queryNewAdsInfoByPitId(2114L, new NewGetAdInfoListener<HomeIconRedPacketInfo>() {
                @Override
                public void notifyAdUpdate(List<HomeIconRedPacketInfo> dataList, boolean isFromCache) {
                    useHomeIconRedPacket(dataList);
                }
                @Override
                public void onFail(int i, int i1, String s) {
                    needSetHomeIconWithAnimationForBiz(null);
                }
            });
        } else {
            AdRequest adRequest = new AdRequest();
            adRequest.pit =  2114L;
            adRequest.appName = "GUOGUO";
            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String jsonResK) {
                    if (jsonResK != null) {
                        try {
                            final List<HomeIconRedPacketInfo> dataList = JSONArray.parseArray(jsonResK, HomeIconRedPacketInfo.class);
                            useHomeIconRedPacket(dataList);
                        } catch (Exception e) {
                            needSetHomeIconWithAnimationForBiz(null);
                        }
                    }

                }

                @Override
                public void onFail(int errCode, int defCodeCreative, String msg) {
                    needSetHomeIconWithAnimationForBiz(null);
                }
            });
        }
    }



    /**
     * Only the first entry is used. A null or empty list clears the animation rather than leaving
     * an old one in place.
     */
    private void useHomeIconRedPacket(List<HomeIconRedPacketInfo> list) {
        if (list != null && !list.isEmpty()) {
            HomeIconRedPacketInfo data = list.get(0);
            needSetHomeIconWithAnimationForBiz(data);
        } else {
            needSetHomeIconWithAnimationForBiz(null);
        }
    }

    /**
     *
     * @param data 若有数据，则设置业务动图，若为null则清除业务动图
     */
    private void needSetHomeIconWithAnimationForBiz(HomeIconRedPacketInfo data) {
        // Does nothing unless the home tab is a HomePageNavigationTabView. Otherwise it posts a
        // HomeTabGifEvent that tells whether the animation is shown now, then shows, defers or
        // clears the animation.
        NavigationTabView homeIcon = getTargetTabView("homepage");
        if (homeIcon instanceof HomePageNavigationTabView) {
            HomePageNavigationTabView homeView = ((HomePageNavigationTabView) homeIcon);
            // Data the view refuses in canShowImageWithGif is handled like null data, so the
            // animation is cleared with reason NO_DATA.
            if (data != null && homeView.canShowImageWithGif(data)) {
                // For the "jumpToCps" action the animation is held back (the event says false) and
                // handed to setGuideGifWait. Ad exposure is not reported on this path, only on the
                // immediate one below.
                if (TextUtils.equals("jumpToCps", data.action)) {
                    EventBus.getDefault().post(new HomeTabGifEvent(false));
                    //tabbar等待底部有数据再展示
                    homeView.setGuideGifWait(data);
                } else {
                    EventBus.getDefault().post(new HomeTabGifEvent(true));
                    //show的时候曝光
                    AdEngine.getInstance().reportAdsShow(data.adUtArgs);
                    homeView.loadImageWithGit(data);
                }
            } else {
                EventBus.getDefault().post(new HomeTabGifEvent(false));
                homeView.clearHomeIconBizAnimation(HomePageNavigationTabView.HomeIconBizGifClearReason.NO_DATA);
            }
        }
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so view state can be changed
     * here directly.
     */
    public void onEventMainThread(GrayModeFlags event) {
        resetGrayMode();
        invalidate();
    }

    public void onEventMainThread(EventMessage eventMessage) {
        if(eventMessage == null){
            return;
        }
        // Visible events for both home fragments turn home gray mode on and the matching gone
        // events turn it off. Any other event name is ignored.
        if(TextUtils.equals("HomePageFragmentVisible",eventMessage.eventName)){
            setHomeGrayModeEnable(true);
            invalidate();
        }else if(TextUtils.equals("HomePageFragmentGone",eventMessage.eventName)){
            setHomeGrayModeEnable(false);
            invalidate();
        }else if(TextUtils.equals("ElderHomePageFragmentVisible",eventMessage.eventName)){
            setHomeGrayModeEnable(true);
            invalidate();
        }else if(TextUtils.equals("ElderHomePageFragmentGone",eventMessage.eventName)){
            setHomeGrayModeEnable(false);
            invalidate();
        }
    }


    public interface  TabViewRectCallback{
        void onResult(Rect rect);
    }

    /**
     * Contract for tab clicks: preOnClick can veto the click by returning true; postOnClick runs
     * after selection. The boolean from postOnClick is not read here.
     */
    public interface TabClickListener {
        //返回true时下一步动作将不再响应
        boolean preOnClick(NavigationTabView targetView);

        //点击处理后回调
        boolean postOnClick(NavigationTabView targetView);
    }

    /**
     * 获取指定的tab item的rect
     */
    public void getTabViewRect(String tabKey,TabViewRectCallback tabViewRectCallback){
        // An unknown key gets a null rect right away, on the calling thread. Otherwise the
        // callback runs later, from a Runnable posted to the tab view.
        final NavigationTabView topViewTabView = getTargetTabView(tabKey);
        if(topViewTabView == null) {
            tabViewRectCallback.onResult(null);
            return;
        }
        // Posting to the view queue lets a pending layout pass finish before the view's size is
        // read.
        topViewTabView.post(new Runnable() {
            @Override
            public void run() {
                final int height = topViewTabView.getHeight();
                final int width =  topViewTabView.getWidth();
                final Rect rect = new Rect();
                // A zero size means the tab is not laid out, so an estimated rect is used. If the
                // estimate fails or returns early, the callback still gets a rect, empty or partly
                // filled.
                if (height == 0 || width == 0) {
                    try {
                        getCalculateRect(topViewTabView, rect);
                    } catch (Throwable e) {
                        MilavanLog.e(TAG, "getCalculateRect failed", e);
                    }
                } else {
                    // Window coordinates, e.g. location (216, 2190) with size 216x150 gives rect
                    // (216, 2190, 432, 2340).
                    int[] location = new int[2];
                    topViewTabView.getLocationInWindow(location);
                    final int left = location[0];
                    final int top = location[1];
                    rect.set(left, top, left + width, top + height);
                }
                tabViewRectCallback.onResult(rect);
            }
        });
    }

    /**
     * Estimates the tab's window rect from its position among equal-weight children, filling in
     * missing values from the screen width, the nav bar height dimension and the display height.
     * It leaves rect untouched if the layout has no children or the view is not one of them.
     */
    private void getCalculateRect(NavigationTabView topViewTabView, final Rect rect) {
        int index = -1;
        final int childCount = tabItemLayout.getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            if (tabItemLayout.getChildAt(i) == topViewTabView) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        final int[] location = new int[2];
        tabItemLayout.getLocationInWindow(location);
        int width = tabItemLayout.getWidth();
        int height = tabItemLayout.getHeight();
        int top = location[1];
        if (width <= 0) {
            width = ServiceLocator.instance.getDevice2().getWidthPixel();
        }
        // Equal weights make every tab the same width. Example: width 1080 with 5 children gives
        // 216 px, so index 2 has left 432 and right 648.
        final int tabViewWidth =  width / childCount;
        if(height <= 0) {
            height = getContext().getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
        }
        final int left = index * tabViewWidth;
        // With no usable top, the bar is assumed to sit at the very bottom of the real display.
        // Example: heightPixels 2340 and height 150 give top 2190.
        if(top <= 0) {
            //最后的保护动作
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager)ServiceLocator.instance.getEnv2().getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            top = dm.heightPixels - height;
        }
        rect.set(left, top, left + tabViewWidth, top + height);
    }

}
