/*
 * Embeds a header fragment in this FrameLayout and adjusts the header data it renders. initView
 * builds the layout, creates the fragment with scene arguments and hooks its engine's render
 * callback. Each non-empty render passes through processHeaderData, which edits the card objects
 * in place: a promotion card sets the action-bar theme, kingkong bubbles are hidden or marked, and
 * push-task to-do items are dropped when notifications are on. EventBus refresh events make the
 * fragment fetch its data again. Banner, countdown and top-view lookups go to TopVIewDXManager, so
 * initView must run first or the fragment passed there is null.
 */
package com.milavan.wireless.homepage.view.widget.cubex;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.topview.AdxTopViewManager;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.event.RefreshHeaderEvent;
import com.milavan.wireless.components.event.RefreshDataEvent2;
import com.milavan.wireless.components.event.BannerReadyEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.cubex.callback.OnRenderDataCallBack;
import com.milavan.wireless.cubex.entity.bean.BottomSheetDismissEventWithArg;
import com.milavan.wireless.homepage.view.manager.topview.TopVIewDXManager;
import com.milavan.wireless.homepage.view.util.RefreshRequestEvent;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.theme.entity.PromotionThemeEvent;
import com.milavan.wireless.utils.LottieSwitchHelper;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.dxevent.DXEventListenerMgr;
import com.milavan.wireless.utils.dxevent.IDXEventListener;
import com.milavan.wireless.widget.dx.TopViewCountDownNode;
import com.milavan.wireless.widget.dx.BannerSliderLayout;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Iterator;

import unnamed.ErrorReporter;
import unnamed.StatisticsTracker;

/**
 * 首页头部轮播icon 卡片以及 HomeheaderFragment
 */
public class NewHomePageHeaderViewV840 extends FrameLayout {
    public final static String SCENE_PEGASUS_2166535 = "pegasus_2166535";
    public final static String SCENE_PEGASUS_2607342 = "pegasus_2607342";
    public static final String KINGKONG_KEY = "kingkong_v860";

    /**
     * Bundle keys for the header fragment's arguments; initView fills them with
     * SCENE_PEGASUS_2607342 and HOMEPAGE_BIZ_TYPE.
     */
    private final String SCENE = "sceneName";
    private final String BIZ_TYPE = "dx_biztype";
    private final String HOMEPAGE_BIZ_TYPE = "homepage";
    private final String PROMOTION = "promotion_v840";
    private final String PROMOTION_V860 = "promotion_v860";
    private final String ICON = "icons_v840";
    private final String TODO_LIST_KEY = "todo_list_v860";

    private final String type = "type";
    public static final String BANNER_AREA_KEY = "banner_area_v860";
    private final String ITEMS_NAME = "items";
    private final String bizData = "bizData";
    private final String bubbleText = "bubbleText";

    private final String backgroundImageUrl = "backgroundImageUrl";
    private final String backgroundImageUrl_dark = "backgroundImageUrl_dark";
    private final String bgColor = "bgColor";
    private final String bgColor_dark = "bgColor_dark";

    private final String HOME_FRAGMENT_VISIBLE = "HomePageFragmentVisible";
    private final String HOME_FRAGMENT_GONE = "HomePageFragmentGone";

    private final String BANNER_SLIDE_LAYOUT = "guoguo_banner_area_slide_layout";

    private final String KEY_ITEMS = "items";
    private final String KEY_EXTENSION = "extension";
    private final String KEY_PUSH_TASK = "task";

    private final String TAG = NewHomePageHeaderViewV840.class.getSimpleName();

    private FragmentManager mFragmentManager;
    /**
     * Created once in initView, and only when a parent fragment supplied a child FragmentManager;
     * while it stays null the header fragment is never added.
     */
    private FragmentTransaction mCurTransaction = null;
    private HomeHeaderFragment mHomeHeaderFragment;
    private Context mContext;
    private View mRootView;
    private FrameLayout mContentView;

    private BannerSliderLayout mSlideNode;

    /**
     * Set only by the (Fragment, Context) constructor; with the other constructors no
     * FragmentManager exists, so the header fragment is built but never attached.
     */
    private Fragment mParentFragment;
    private onActionBarBg actionBarBgCallBack;
    private OnNodeViewAttachedListener mNodeViewAttachedListener;
    /**
     * Copied from the latest non-empty render callback and read by processHeaderData and the
     * kingkong bubble logic, so debug toasts and tracking fire only for non-cached data.
     */
    private boolean isCacheData;

    /**
     * Reset to false at the start of every processHeaderData pass and set only when a promotion
     * card has a non-empty background image URL.
     */
    private boolean isPromotion;//推广信息卡片

    public NewHomePageHeaderViewV840(@NonNull Context context) {
        this(context, null);
    }

    public NewHomePageHeaderViewV840(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHomePageHeaderViewV840(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public NewHomePageHeaderViewV840(Fragment fragment, Context context) {
        this(context);
        this.mParentFragment = fragment;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The fragment null check makes a reattach re-subscribe only after initView has run,
        // pairing with the unconditional unregister on detach.
        if (mHomeHeaderFragment != null && !EventBus.getDefault().isRegistered(this)) {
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

    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The layout comes from the preloader under the "home_headerview" key; root_view and
        // new_homepage_header are looked up inside it, and the header fragment is added into
        // new_homepage_header.
        View rootView = ViewInflatePreLoader.getInstance().getView(mContext, R.layout.homepage_new_header_view,
                "home_headerview");
        addView(rootView);
        mRootView = rootView.findViewById(R.id.root_view);
        mContentView = (FrameLayout) rootView.findViewById(R.id.new_homepage_header);
        if (mParentFragment != null) {
            mFragmentManager = mParentFragment.getChildFragmentManager();
        }
        if (mCurTransaction == null) {
            if (mFragmentManager != null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
        }
        mHomeHeaderFragment = new HomeHeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SCENE, SCENE_PEGASUS_2607342);
        //用于处理不同业务的type
        bundle.putString(BIZ_TYPE, HOMEPAGE_BIZ_TYPE);
        mHomeHeaderFragment.setArguments(bundle);
        mHomeHeaderFragment.setLoadingText("");
        // Null or empty arrays are ignored entirely, so the cache flag, theme and bubbles from the
        // previous render stay as they were.
        mHomeHeaderFragment.getCubeXEngine().setOnRenderDataCallBack(new OnRenderDataCallBack() {
            @Override
            public void onRenderData(JSONArray dataArray, boolean isCacheData) {
                if (dataArray != null && !dataArray.isEmpty()) {
                    NewHomePageHeaderViewV840.this.isCacheData = isCacheData;
                    /********************** 首页模块，前端删除逻辑 *************************************/
                    processHeaderData(dataArray);
                    /********************** 首页模块，前端删除逻辑 *************************************/
                    AdxTopViewManager.INSTANCE.hookTopViewIcon2IconsArea(false, dataArray);
                    // LottieSwitchHelper counters are reset only for non-cached results, so
                    // showing cached data first does not reset them a second time.
                    if (!NewHomePageHeaderViewV840.this.isCacheData) {
                        LottieSwitchHelper.resetAllCountWithContext(mContext);
                    }

                }
            }
        });
        if (mCurTransaction != null) {
            mCurTransaction.add(R.id.new_homepage_header, mHomeHeaderFragment);
            // commitAllowingStateLoss lets the add go through even if the parent's state has
            // already been saved.
            mCurTransaction.commitAllowingStateLoss();
        }

        registerDXEventListener();
    }

    private void registerDXEventListener() {
        DXEventListenerMgr.getInstance().registListener(new IDXEventListener() {
            @Override
            public boolean handleEvent(a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
                // The second event argument is taken as a node id, and the node with "_reddot"
                // appended is looked up; for example "pickup" becomes "pickup_reddot". Returning
                // false in every case leaves the listener result negative.
                if (objects.length >= 2 && objects[1] instanceof String) {
                    String nodeId = (String) objects[1];
                    DXWidgetNode todayPickUpRedDotNode = dxRuntimeContext.aMR().LK(nodeId + "_reddot");
                    if (todayPickUpRedDotNode != null) {
                        //隐藏红点
                        todayPickUpRedDotNode.setVisibility(2);
                        todayPickUpRedDotNode.bvz();
                        todayPickUpRedDotNode.hM(dxRuntimeContext.getContext());
                    }
                }
                return false;
            }
        });

    }

    private void processHeaderData(JSONArray dataArray) {
        // Cleared before the loop so that a response with no promotion card falls through to the
        // reset branch at the end.
        isPromotion = false;
        for (int i = 0; i < dataArray.size(); i++) {
            if (dataArray.getJSONObject(i) != null) {
                JSONObject themeObject = dataArray.getJSONObject(i);
                // Each card object gets an isCacheData flag written into it, so the rendered data
                // carries whether it came from cache.
                themeObject.put("isCacheData", isCacheData);
                String type = themeObject.getString("type");
                JSONObject bizData = themeObject.getJSONObject("bizData");
                if ((TextUtils.equals(type, PROMOTION) || TextUtils.equals(type, PROMOTION_V860)) && bizData != null) {
                    try {
                        // Only the first entry of bizData.items is read. A missing items array or
                        // an empty one throws, and the catch below logs it and leaves isPromotion
                        // false for this card.
                        String backgroundImageUrl = bizData.getJSONArray(ITEMS_NAME).getJSONObject(0).getString(this.backgroundImageUrl);
                        String backgroundImageUrl_dark = bizData.getJSONArray(ITEMS_NAME).getJSONObject(0).getString(this.backgroundImageUrl_dark);
                        String bgColor = bizData.getJSONArray(ITEMS_NAME).getJSONObject(0).getString(this.bgColor);
                        String bgColor_dark = bizData.getJSONArray(ITEMS_NAME).getJSONObject(0).getString(this.bgColor_dark);
                        if (!TextUtils.isEmpty(backgroundImageUrl)) {
                            ThemeAdEntity themeAdEntity = new ThemeAdEntity();
                            themeAdEntity.backgroundImageUrl = backgroundImageUrl;
                            themeAdEntity.backgroundImageUrl_dark = backgroundImageUrl_dark;
                            themeAdEntity.bgColor = bgColor;
                            themeAdEntity.bgColor_dark = bgColor_dark;
                            // If several promotion cards qualify, the callback fires once for
                            // each, in array order.
                            isPromotion = true;
                            mContentView.setBackgroundResource(0);
                            if (actionBarBgCallBack != null) {
                                actionBarBgCallBack.actionBarBg(themeAdEntity);
                            }
                        }
                    } catch (Exception e) {
                        MilavanLog.e(TAG, e.getMessage());
                    }
                }

                if (TextUtils.equals(KINGKONG_KEY, type)) {
                    // bizData may be null here; hasPickUpNumAndRemoveBubble returns early in that
                    // case.
                    hasPickUpNumAndRemoveBubble(bizData, isCacheData);
                } else if (TextUtils.equals(type, ICON)){
                } else if (TextUtils.equals(type, BANNER_AREA_KEY)){
                } else if (TextUtils.equals(type, TODO_LIST_KEY) && bizData != null && themeObject.get(this.bizData) instanceof JSONObject && themeObject.getJSONObject(this.bizData).get(ITEMS_NAME) instanceof JSONArray) {
                    JSONArray items = themeObject.getJSONObject(this.bizData).getJSONArray(ITEMS_NAME);
                    Iterator<Object> iterator = items.iterator();
                    while(iterator.hasNext()){
                        Object o = iterator.next();
                        // An item is removed only when extension.type equals "task" and
                        // notifications are enabled; iterator.remove avoids a
                        // ConcurrentModificationException while walking the list.
                        if (o instanceof JSONObject && ((JSONObject) o).get("extension")instanceof JSONObject &&
                                TextUtils.equals(((JSONObject) (((JSONObject) o).get("extension"))).getString("type"), KEY_PUSH_TASK)){
                            if(NotificationUtil.getInstance().isNotificationEnabled(mContext)){
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }

        // With no qualifying promotion card, the content background is cleared and the callback
        // receives null. The PromotionThemeEvent below is posted on every pass, whatever the
        // result.
        if (!isPromotion) {
            mContentView.setBackgroundResource(0);
            if (actionBarBgCallBack != null) actionBarBgCallBack.actionBarBg(null);
        }
        EventBus.getDefault().post(new PromotionThemeEvent(isPromotion));
    }

    public void setRootViewPadding(int padding) {
        // The value is applied as a top margin, not as padding, and mRootView is set only by
        // initView. If the parent's params are not FrameLayout.LayoutParams, nothing changes and
        // an error is reported instead.
        if (mRootView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.topMargin = padding;
            mRootView.setLayoutParams(layoutParams);
        } else {
            ErrorReporter.report(mContext, "CN_EXCEPTION_ERROR",
                    new IOException("setRootViewPadding getLayoutParams error"));
        }
    }

    public void setActionBarBgCallBack(onActionBarBg actionBarBgCallBack) {
        this.actionBarBgCallBack = actionBarBgCallBack;
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    /**
     * 忽略当前卡片  前端删除数据，获取首页Engine，获得其中数据
     */
    public void ignoreToDoView(int index) {
        try {
            JSONArray cubeXData = mHomeHeaderFragment.getCubeXEngine().getDataList();
            for (Object o : cubeXData) {
                JSONObject jsonData = (JSONObject) o;
                if (TODO_LIST_KEY.equals(jsonData.getString(type))) {
                    //获得bizData下面 items下面的数据
                    JSONArray jsonArray = jsonData.getJSONObject(bizData).getJSONArray(ITEMS_NAME);
                    //删除当前index下数据
                    jsonArray.remove(index);
                    //组装数据结构
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(ITEMS_NAME, jsonArray);
                    JSONObject newModuleData = new JSONObject();
                    // The rebuilt module copies every other top-level key, but its new bizData
                    // holds only items. For example, bizData {items:[a,b,c], title:t} with index 1
                    // becomes {items:[a,c]}, and title is dropped.
                    jsonData.remove(bizData);
                    newModuleData.putAll(jsonData);
                    newModuleData.put(bizData, jsonObject);

                    // The module is moved to the end of the list. The break right after is needed
                    // because the list is changed while the for-each loop is still iterating over
                    // it.
                    cubeXData.remove(o);
                    cubeXData.add(newModuleData);
                    break;
                }
            }
            mHomeHeaderFragment.getCubeXEngine().renderDataList(cubeXData);
        } catch (Exception e) {
            MilavanLog.e(TAG, "ignoreToDoView error:" + e.getMessage());
        }
    }

    /**
     * 刷新卡片  再次拉接口
     */
    public void refreshData() {
        // Before initView the fragment is null, so refresh events do nothing.
        if (mHomeHeaderFragment != null) {
            mHomeHeaderFragment.getData();
        }
    }

    /**
     * Greenrobot EventBus delivers these through methods named onEvent. RefreshDataEvent2,
     * RefreshRequestEvent and RefreshHeaderEvent each cause a fresh fetch.
     */
    public void onEvent(RefreshDataEvent2 event) {
        refreshData();
    }

    public void onEvent(RefreshRequestEvent event) {
        refreshData();
    }

    public void onEvent(RefreshHeaderEvent event) {
        refreshData();
    }

    public void onEvent(BottomSheetDismissEventWithArg event) {
        // Only the dismissal of the bottom sheet with scene "pegasus_2602528" triggers a refresh;
        // other scenes are ignored.
        if (TextUtils.equals("pegasus_2602528", event.mSceneName)) {
            refreshData();
        }
    }

    /**
     * Empty handlers; EventBus still delivers these events to this subscriber, but nothing
     * happens.
     */
    public void onEvent(BannerReadyEvent event) {

    }

    public void onEventMainThread(EventMessage event) {

    }

    public View getTopViewIconView() {
        // Unlike the banner getters below, this one guards against being called before initView
        // and returns null in that case.
        if (mHomeHeaderFragment == null) return null;

        return AdxTopViewManager.INSTANCE.obtainOldHomeIconView(mHomeHeaderFragment.getCubeXEngine());
    }

    public FrameLayout getBannerAreaView() {
        return TopVIewDXManager.getInstance().getBannerFrameLayout(mHomeHeaderFragment);
    }

    public void injectTopView(JSONArray mResultList) {
        TopVIewDXManager.getInstance().injectTopView(mResultList);
    }

    public BannerSliderLayout getSlideNodeView() {
        return TopVIewDXManager.getInstance().getSlideLayout(mHomeHeaderFragment);
    }

    public void setBannerIsTopViewModel(boolean isTopViewModel) {
        TopVIewDXManager.getInstance().setBannerScrollable(mHomeHeaderFragment, isTopViewModel);
    }

    public TopViewCountDownNode getBannerTopViewCountTimer() {
        return TopVIewDXManager.getInstance().getCountDownLayout(mHomeHeaderFragment);
    }

    public void startCountDown(TopVIewDXManager.CountDownTimerListener listener) {
        TopVIewDXManager.getInstance().startCountDown(mHomeHeaderFragment, listener);
    }

    public View getSpaceView() {
        return TopVIewDXManager.getInstance().getBannerSpaceView(mHomeHeaderFragment);
    }

    /**
     * actionBarBg receives a filled ThemeAdEntity for a promotion card and null when the theme
     * should be cleared.
     */
    public interface onActionBarBg {
        public void actionBarBg(ThemeAdEntity headerThemeEntity);
    }

    public void setOnNodeViewAttachedListener(OnNodeViewAttachedListener mNodeViewAttachedListener) {
        this.mNodeViewAttachedListener = mNodeViewAttachedListener;
    }

    public interface OnNodeViewAttachedListener {
        void onTCCViewShow();
    }

    /**
     * 如果有待取包裹，隐藏金刚位的气泡
     */
    public void hasPickUpNumAndRemoveBubble(JSONObject kingKong, boolean isCacheData) {

        // The remote switch defaults to "true", and only the exact string "false" turns bubble
        // handling off.
        if (TextUtils.equals("false", OrangeConfigManager.getInstance().getConfig("home", "enable_bubble_remove", "true")))
            return;

        // The stored pickup count is kept as a string; an empty value or "0" means there are no
        // parcels waiting.
        String mPickUpNum = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
        if (kingKong == null) {
            return;
        }
        JSONArray kingKongItems = kingKong.getJSONArray("items");
        if (kingKongItems == null || kingKongItems.isEmpty()) {
            return;
        }
        boolean bubbleMarked = false;
        for (int i = 0; i < kingKongItems.size(); i++) {
            JSONObject kingKongItem = kingKongItems.getJSONObject(i);
            if (kingKongItem.containsKey(bubbleText) && !TextUtils.isEmpty(kingKongItem.getString(bubbleText))) {
                // With a pending count such as "2", every item with bubble text loses its
                // bubbleText. With "" or "0", only the first item with bubble text is marked
                // isShowBubble "true", and later bubbles are left as they are.
                if (!TextUtils.isEmpty(mPickUpNum) && !TextUtils.equals(mPickUpNum, "0")) { //代取包裹号不为空
                    // The debug toast and tracking event fire only for non-cached data, so a
                    // cached render followed by a fresh one is tracked once.
                    if (!isCacheData) {
                        ToastUtil.showDebugToast(mContext, "有待取包裹气泡,隐藏金刚位气泡(" + kingKongItem.getString(bubbleText) + ")");
                        StatisticsTracker.trackEvent("Page_CNHome_Top", "kingkong_ignore_bubble_"
                                + kingKongItem.getString(bubbleText));
                    }
                    // Items are changed in place, so the removal shows up in the same array the
                    // render callback received.
                    kingKongItem.remove(bubbleText);
                } else if (!bubbleMarked) { //代取包裹号为空  显示第一个气泡
                    kingKongItem.put("isShowBubble", "true");
                    bubbleMarked = true;
                }
            }
        }
    }
}
