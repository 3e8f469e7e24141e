/*
 * Hosts a two-level post feed in the home footer: a ViewPager of child feed fragments under an
 * optional tab selector that is drawn from a title-bar bean. The pages come from
 * mMultiFooterTabItemList, which holds a UGC page and, only when the selector is enabled, a
 * CONCERN page. Page swipes, EventBus TabBarClickEvent taps and setRefresh all write
 * currentTabIndex, which later calls use to pick the visible child from the adapter. tabBarData is
 * shared state: its selectIndex and isFloating fields are edited in place, and the whole bean is
 * re-sent to the selector after each change. On lazy load an ad request fetches a bottom invite
 * float config, and its item threshold is handed to the visible UGC child.
 */
package com.milavan.wireless.footer.fragment.sub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarAdsBean;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarItemAdsBean;
import com.milavan.wireless.ads.bean.PostBottomInviteFloatData;
import com.milavan.wireless.ads.view.post.tab.HomePostTabSelectorView;
import com.milavan.wireless.ads.view.post.tab.PostTabScrollViewPager;
import com.milavan.wireless.footer.Iface.HomePostTabFloatChangeListener;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.adapter.HomePostTabAdapter;
import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;
import com.milavan.wireless.footer.bean.MultiFooterTabItem;
import com.milavan.wireless.recommend.CNRecommendView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;
import unnamed.TabBarClickEvent;

/**
 * Every method here first checks $ipChange; when it is set, the call's arguments go to
 * ipc$dispatch and the method's own body does not run.
 */
public class HomePostTabFragment extends BaseRecommendFooterFragment{

    /**
     * Static and shared by all instances; while null, every method runs its own body below.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "HomePostTabFragment";
    //购后底部邀约悬浮条广告位 id
    private static final int ADS_PIT_POST_BOTTOM_INVITE_FLOAT = 1990;

    /**
     * Key under which newInstance stores the footer tab item and initBundle reads it back, so the
     * two must keep using the same constant.
     */
    private final static String BUNDLE_KEY_POST_TAB_ITEM = "bundle_key_post_tab_item";

    //TabSelector
    private HomePostTabSelectorView mTabSelectorView;

    //ViewPager 及其 适配器
    private PostTabScrollViewPager mTabViewpager;
    private HomePostTabAdapter mTabAdapter;

    //当前处于 ViewPager 中第几页
    private int currentTabIndex = 0;

    //内部 Fragment 切换监听
    private RecommendFooterFragmentChangeListener mRecommendInnerFragmentChangeListener;

    /**
     * Item passed through newInstance; null when the fragment was created without arguments or the
     * key is missing.
     */
    private MultiFooterTabItem mCurrentFooterTabItem;

    /**
     * Backs the pager pages and is indexed by currentTabIndex in onPageSelected and onEvent, so
     * its order must match the adapter's page order.
     */
    private List<MultiFooterTabItem> mMultiFooterTabItemList = new ArrayList<>();

    /**
     * Defaults to Home and is replaced only when initBundle finds a tab item; it is passed to
     * every child item and to the adapter.
     */
    private CNRecommendView.PageSource mPageSource = CNRecommendView.PageSource.Home;

    //Tab 栏数据
    private CNRecommendTitleBarAdsBean tabBarData = null;

    //当前是否需要显示 TabSelector
    private boolean isShowTabSelector = true;

    /**
     * Stores the item in the arguments Bundle rather than a field, so Android can restore it when
     * it recreates the fragment; the item must be Serializable.
     */
    public static HomePostTabFragment newInstance(MultiFooterTabItem currentFooterTabItem){

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HomePostTabFragment) ipChange.ipc$dispatch("98b1a3c3", new Object[]{currentFooterTabItem});
        } else {
            HomePostTabFragment homePostTabFragment = new HomePostTabFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_KEY_POST_TAB_ITEM, currentFooterTabItem);
            homePostTabFragment.setArguments(bundle);

            return homePostTabFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
        } else {

            super.onCreate(savedInstanceState);
            // The isRegistered check keeps a second onCreate on the same instance from registering
            // twice, which EventBus rejects; onDestroy removes the registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            initBundle();
        }
    }

    /**
     * Runs in onCreate, before any view exists, so mPageSource is already set when initViewPager
     * builds the pager items and the adapter.
     */
    private void initBundle(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8898d139", new Object[]{this});
        } else {
            Bundle bundle = getArguments();

            // Without arguments, or with an empty Bundle, mPageSource stays at its Home default.
            if (bundle == null || bundle.isEmpty()) {
                return;
            }

            mCurrentFooterTabItem = (MultiFooterTabItem) bundle.getSerializable(BUNDLE_KEY_POST_TAB_ITEM);
            if (mCurrentFooterTabItem == null) {
                return;
            }

            mPageSource = mCurrentFooterTabItem.getPageSource();
        }
    }

    /**
     * Builds the views first and then the tab data, because initData reads mTabSelectorView, which
     * initViews assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup m_root, Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, m_root, savedInstanceState});
        } else {
            View root = inflater.inflate(R.layout.layout_home_post_tab_fragment, m_root, false);

            initViews(root);
            initData();

            return root;
        }
    }

    /**
     * A null root leaves mTabSelectorView and mTabViewpager null, and initData would then throw on
     * the hidden-selector path.
     */
    private void initViews(View view){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b99e0bed", new Object[]{this, view});
        } else {
            if (view == null) {
                return;
            }

            //初始化 TabSelector
            mTabSelectorView = (HomePostTabSelectorView) view.findViewById(R.id.home_post_tab_selector_view);

            mTabViewpager = (PostTabScrollViewPager) view.findViewById(R.id.home_post_tab_viewpager);

            //初始化 ViewPager
            initViewPager();
        }
    }

    /**
     * Reads isShowTabSelector during onCreateView, so setPostConcernTabVisibleConfig takes effect
     * only when it is called before the view is created.
     */
    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
        } else {

            // With the selector hidden, tabBarData stays null, so later selector syncs, background
            // changes and exposure tracking all return early.
            if (!isShowTabSelector) {
                mTabSelectorView.setVisibility(View.GONE);
                return;
            }
            //首次初始化时创建 Tab 数据
            if (tabBarData == null) {
                tabBarData = new CNRecommendTitleBarAdsBean();
            }
            // Clearing first means a recreated view still shows exactly the two titles instead of
            // adding duplicates to the bean kept from the last view.
            tabBarData.titleCatList.clear();
            tabBarData.titleCatList.add(new CNRecommendTitleBarItemAdsBean("推荐"));
            tabBarData.titleCatList.add(new CNRecommendTitleBarItemAdsBean("关注"));
            // selectIndex is a string index into titleCatList; "0" matches currentTabIndex's
            // initial value. A recreated view keeps the old currentTabIndex, though, so the two
            // can differ.
            tabBarData.feature.selectIndex = "0";

            if (mTabSelectorView != null && mTabSelectorView.getDXView() != null) {
                mTabSelectorView.setVisibility(View.VISIBLE);
                // The bean is serialized and parsed back into a JSON object because setData takes
                // both the JSON form and the bean itself; the same round trip is repeated after
                // every change to tabBarData.
                String data = JSON.toJSONString(tabBarData);
                mTabSelectorView.setData(JSON.parseObject(data), tabBarData);
            }
        }
    }

    /**
     * Both the item list and the adapter are rebuilt on every call, so each new view gets a fresh
     * adapter built on the child fragment manager.
     */
    private void initViewPager(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("77226e75", new Object[]{this});
        } else {
            mMultiFooterTabItemList.clear();
            // The UGC page always exists at index 0, and its true flag is the only difference from
            // the CONCERN item built below.
            mMultiFooterTabItemList.add(new MultiFooterTabItem(MultiFooterTabItem.FOOTER_TAB_TYPE.UGC, true, mPageSource));
            // With the selector hidden the pager holds a single page, so index 1 never becomes
            // valid in this case.
            if (isShowTabSelector) {
                mMultiFooterTabItemList.add(new MultiFooterTabItem(MultiFooterTabItem.FOOTER_TAB_TYPE.CONCERN, false, mPageSource));
            }
            mTabAdapter = new HomePostTabAdapter(getChildFragmentManager(), mPageSource);

            // The adapter reports a float change, and the handler always passes true, so the
            // selector switches to its floating look; onParentScroll later switches it back with
            // false.
            mTabAdapter.setHomePostTabFloatChangeListener(new HomePostTabFloatChangeListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onFloatChange(BaseRecommendFooterFragment currentShowFragment) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("42c445bf", new Object[]{this, currentShowFragment});
                    } else {
                        setPostTabBackground(true);
                    }
                }
            });

            // The inner change listener reaches the adapter only if it was set before this runs. A
            // listener set later is still used by onPageSelected, which reads the field directly.
            if (mRecommendInnerFragmentChangeListener != null) {
                mTabAdapter.setInnerFragmentChangeListener(mRecommendInnerFragmentChangeListener);
            }

            mTabAdapter.setPostTabFragmentAdapterData(mMultiFooterTabItemList);
            mTabViewpager.setAdapter(mTabAdapter);
            // Restores the last page index when the view is recreated; on first creation it is 0.
            mTabViewpager.setCurrentItem(currentTabIndex);
            mTabViewpager.setCanScroll(true);

            mTabViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onPageSelected(int index) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("184d6f33", new Object[]{this, Integer.valueOf(index)});
                    } else {
                        currentTabIndex = index;
                        // Updates currentTabIndex before anything else so the tracking values, the
                        // child notice and the selector sync below all use the newly selected
                        // page.
                        MultiFooterTabItem currentMultiFooterTabItem = mMultiFooterTabItemList.get(currentTabIndex);
                        MultiFooterTabItem.FOOTER_TAB_TYPE footerType = currentMultiFooterTabItem.getType();
                        HashMap<String, String> map = new HashMap<>();
                        //点击埋点 点击第二级 Tab
                        map.put("currentTab", footerType == MultiFooterTabItem.FOOTER_TAB_TYPE.UGC ? "follow" : "recommend");
                        map.put("switchTab", footerType == MultiFooterTabItem.FOOTER_TAB_TYPE.UGC ? "recommend" : "follow");
                        StatisticsTracker.ctrlClick("Page_CNHome", "recommend_post_second_level_tab_click", map);

                        //通知当前展示的 Fragment
                        Fragment fragment = mTabAdapter.getItem(index);

                        if (fragment instanceof UGCRecommendFooterFragment) {
                            UGCRecommendFooterFragment ugcRecommendFooterFragment = (UGCRecommendFooterFragment) fragment;

                            if (mRecommendInnerFragmentChangeListener != null) {
                                mRecommendInnerFragmentChangeListener.innerFragmentChanged(ugcRecommendFooterFragment);
                            }
                            ugcRecommendFooterFragment.onParentScroll();
                        }

                        //同步 tabbar 选中项
                        if (tabBarData != null && mTabSelectorView != null && mTabSelectorView.getDXView() != null) {
                            // Writes the page index as a string into the shared bean so the
                            // selector highlights the same tab. For example, swiping to page 1
                            // sets selectIndex to "1" and re-renders the selector.
                            tabBarData.feature.selectIndex = String.valueOf(index);
                            String data = JSON.toJSONString(tabBarData);
                            mTabSelectorView.setData(JSON.parseObject(data), tabBarData);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("f4c13b05", new Object[]{this, Integer.valueOf(arg0), Float.valueOf(arg1), Integer.valueOf(arg2)});
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("6581cc1e", new Object[]{this, Integer.valueOf(arg0)});
                    }
                }
            });
        }
    }

    /**
     * Intentionally does nothing when not dispatched, because this fragment holds a pager rather
     * than a list of its own.
     */
    @Override
    public void initRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d313033b", new Object[]{this});
        }
    }

    /**
     * Loads the invite float config on each lazy load, and the result is applied to whichever
     * child is current when the response arrives.
     */
    @Override
    public void onLazyLoad() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ffe3580", new Object[]{this});
        } else {

            loadBottomInviteFloat();
        }
    }

    /**
     * Forwards the scroll only to the child at currentTabIndex and then clears the floating look,
     * the reverse of what the adapter's float callback sets.
     */
    @Override
    public void onParentScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5d15891d", new Object[]{this});
        } else {
            //通知当前展示的 Fragment 进行 onParentScroll 回调
            if (mTabAdapter != null) {
                Fragment currentShowFragment = mTabAdapter.getItem(currentTabIndex);
                if (currentShowFragment instanceof UGCRecommendFooterFragment) {
                    UGCRecommendFooterFragment ugcRecommendFooterFragment = (UGCRecommendFooterFragment) currentShowFragment;
                    ugcRecommendFooterFragment.onParentScroll();
                }
            }
            // setPostTabBackground re-renders only when the floating state actually changes, so
            // calling it on every scroll does not redraw the selector each time.
            setPostTabBackground(false);
        }
    }

    //--------------帖子底部邀约功能相关---------------------
    private void loadBottomInviteFloat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("4003bce9", new Object[]{this});
        } else {
            AdRequest getAdRequest = new AdRequest();
            getAdRequest.appName = "GUOGUO";
            getAdRequest.pit = ADS_PIT_POST_BOTTOM_INVITE_FLOAT;
            // The request is sent only if the engine has the pit enabled, according to the method
            // name. Both the success and the failure callbacks route into
            // resolveBottomInviteFloatConfig.
            AdEngine.getInstance().getNewAdInfoByPitIdIfEnabled(getAdRequest, new NewGetAdInfoListener<PostBottomInviteFloatData>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void notifyAdUpdate(List<PostBottomInviteFloatData> adDetailInfoModels, boolean isCache) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("9165d447", new Object[]{this, adDetailInfoModels, Boolean.valueOf(isCache)});
                    } else {
                        //处理投放拿到的配置
                        resolveBottomInviteFloatConfig(adDetailInfoModels);
                    }
                }

                @Override
                public void onFail(int pit, int errorCode, String msg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(pit), Integer.valueOf(errorCode), msg});
                    } else {
                        MilavanLog.i(TAG, "首页获取 1990 购后底部邀约悬浮条投放异常，error = " + msg);
                        // Passes null so failure goes through the same path as an empty result,
                        // which returns without changing any child.
                        resolveBottomInviteFloatConfig(null);
                    }
                }
            });
        }
    }

    /**
     * Uses only the first entry of the list, and its declineNumForShow must be a parsable integer.
     */
    private void resolveBottomInviteFloatConfig(List<PostBottomInviteFloatData> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a9a68bf6", new Object[]{this, data});
        } else {
            // Null, empty and missing-value cases all return quietly, leaving the child's float
            // position unchanged.
            if (data == null || data.isEmpty()) {
                return;
            }
            PostBottomInviteFloatData postBottomInviteFloatData = data.get(0);
            if (postBottomInviteFloatData == null) {
                return;
            }
            if (TextUtils.isEmpty(postBottomInviteFloatData.declineNumForShow)) {
                return;
            }
            // -1 doubles as the failure marker. For example, "5" becomes 5 and continues, "abc"
            // throws, is logged and stays -1, and a literal "-1" is also treated as failure.
            int declineNumForShow = -1;
            try {
                declineNumForShow = Integer.parseInt(postBottomInviteFloatData.declineNumForShow);
            } catch (Exception e) {
                MilavanLog.i(TAG, "首页获取 1990 购后底部邀约悬浮条投放异常，error = " + e.getMessage());
            }
            // A parse failure or an explicit -1 stops here, so a negative threshold of -1 is never
            // passed on.
            if (declineNumForShow == -1) {
                return;
            }
            if (mTabAdapter == null) {
                return;
            }
            // Only the child visible at the moment of the response gets the position; a UGC page
            // created later does not receive it.
            Fragment fragment = mTabAdapter.getItem(currentTabIndex);
            if (fragment instanceof UGCRecommendFooterFragment) {
                UGCRecommendFooterFragment ugcRecommendFooterFragment = (UGCRecommendFooterFragment) fragment;
                //设置第 declineNumForShow 个 item 之后出现
                ugcRecommendFooterFragment.setShowBottomInviteFloatViewPosition(declineNumForShow, postBottomInviteFloatData);
            }
        }
    }

    //---------------------业务之间交互的相关-----------------------

    public void setRefresh(CNRecommendView.PageSource source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b9a025ae", new Object[]{this, source});
        } else {
            // Before the adapter exists (no view yet) the refresh is dropped entirely and
            // currentTabIndex is not reset.
            if (mTabAdapter != null) {
                //帖子主 Tab 切换到首个(推荐) 之后，再刷新
                currentTabIndex = 0;
                mTabViewpager.setCurrentItem(currentTabIndex);
                // Refreshes every UGC child the adapter holds, not only the visible one, after
                // moving the pager back to page 0.
                List<BaseRecommendFooterFragment> fragmentList = mTabAdapter.getFragments();
                for (BaseRecommendFooterFragment fragment : fragmentList) {
                    if (fragment instanceof UGCRecommendFooterFragment) {
                        UGCRecommendFooterFragment ugcRecommendFooterFragment = (UGCRecommendFooterFragment) fragment;
                        ugcRecommendFooterFragment.setRefresh(source);
                    }
                }
            }
        }
    }

    /**
     * Only stores the listener; see initViewPager for when the adapter picks it up.
     */
    public void setInnerFragmentChangeListener(RecommendFooterFragmentChangeListener changeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c98fa43c", new Object[]{this, changeListener});
        } else {
            mRecommendInnerFragmentChangeListener = changeListener;
        }
    }

    /**
     * Here index is a position inside the visible child's feed, not a pager page, and the child at
     * currentTabIndex decides what to do with it.
     */
    public void setSelection(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("34f65a52", new Object[]{this, Integer.valueOf(index)});
        } else {
            if (mTabAdapter == null) {
                return;
            }

            // Uses currentTabIndex instead of asking the pager, so the value must be kept in step
            // by onPageSelected, onEvent and setRefresh.
            Fragment fragment = mTabAdapter.getItem(currentTabIndex);

            if (fragment instanceof UGCRecommendFooterFragment) {
                UGCRecommendFooterFragment ugcRecommendFooterFragment = (UGCRecommendFooterFragment) fragment;
                ugcRecommendFooterFragment.setSelection(index);
            }
        }
    }

    //Tab 选择器点击事件，只响应首页的 pageSource
    public void onEvent(TabBarClickEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("33cb8cd8", new Object[]{this, event});
        } else {
            // Taps from selectors of other page sources are ignored, so several screens can share
            // one event type on the default bus.
            if (event.getPageSource() != CNRecommendView.PageSource.Home) {
                return;
            }
            if (mTabViewpager == null) {
                return;
            }

            // The tab index comes straight from the event and is used to index
            // mMultiFooterTabItemList, so it must be within the number of pages built.
            int tabIndex = event.getTabIndex();
            currentTabIndex = tabIndex;
            MultiFooterTabItem currentMultiFooterTabItem = mMultiFooterTabItemList.get(currentTabIndex);
            MultiFooterTabItem.FOOTER_TAB_TYPE footerType = currentMultiFooterTabItem.getType();
            HashMap<String, String> map = new HashMap<>();

            //点击埋点 点击第二级 Tab
            map.put("currentTab", footerType == MultiFooterTabItem.FOOTER_TAB_TYPE.UGC ? "follow" : "recommend");
            map.put("switchTab", footerType == MultiFooterTabItem.FOOTER_TAB_TYPE.UGC ? "recommend" : "follow");
            StatisticsTracker.ctrlClick("Page_CNHome", "recommend_post_second_level_tab_click", map);

            // Moving the pager also triggers onPageSelected, which re-syncs the selector and
            // notifies the child; the same tracking event is sent there, so a tap records it once
            // here and once there.
            mTabViewpager.setCurrentItem(currentTabIndex);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
        } else {
            super.onDestroy();
            // Pairs with the registration in onCreate; without it the default bus would keep
            // delivering TabBarClickEvent to a destroyed fragment.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public UGCRecommendFooterFragment getHomePostTabCurrentShowFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UGCRecommendFooterFragment) ipChange.ipc$dispatch("f5ca2f66", new Object[]{this});
        } else {
            if (mTabAdapter == null) {
                return null;
            }

            // Returns null before the view is built; otherwise it casts the adapter's item at
            // currentTabIndex to UGCRecommendFooterFragment.
            return (UGCRecommendFooterFragment) mTabAdapter.getItem(currentTabIndex);
        }
    }

    /**
     * Read by initViewPager and initData while the view is created, so changing it afterwards does
     * not add or remove the concern page.
     */
    public void setPostConcernTabVisibleConfig(boolean isEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7c56e050", new Object[]{this, Boolean.valueOf(isEnabled)});
        } else {
            isShowTabSelector = isEnabled;
        }
    }

    /**
     * Sends one display event per title in tabBarData. With the two titles set in initData, that
     * is one event tagged recommend and one tagged follow.
     */
    public void clickSelectPostTabExposure() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dc5fca3f", new Object[]{this});
        } else {
            if (!isShowTabSelector) {
                return;
            }

            if (tabBarData == null) {
                return;
            }

            if (tabBarData.titleCatList.isEmpty()) {
                return;
            }

            // Any title other than "推荐" is reported as follow, so new titles would all count under
            // that name.
            for (int i = 0; i < tabBarData.titleCatList.size(); i++) {
                HashMap<String, String> pageMap = new HashMap<>();
                if ("推荐".equals(tabBarData.titleCatList.get(i).title)) {
                    pageMap.put("tabName", "recommend");
                } else {
                    pageMap.put("tabName", "follow");
                }
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "recommend_post_second_level_tab_display", pageMap);
            }
        }
    }

    /**
     * Keeps the isFloating flag in the shared bean and re-renders the selector only on a real
     * change. For example, two calls in a row with true render once.
     */
    private void setPostTabBackground(boolean isfloating) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a5e2322c", new Object[]{this, Boolean.valueOf(isfloating)});
        } else {
            if (tabBarData == null) {
                return;
            }

            if (mTabSelectorView == null || mTabSelectorView.getDXView() == null) {
                return;
            }

            if (tabBarData.feature == null) {
                return;
            }

            // The early returns make the call idempotent, which matters because onParentScroll
            // calls this with false on every scroll.
            if (isfloating) {
                if (tabBarData.feature.isFloating) {
                    return;
                }

                tabBarData.feature.isFloating = true;
            } else {
                if (!tabBarData.feature.isFloating) {
                    return;
                }

                tabBarData.feature.isFloating = false;
            }

            // The flag is already written to the bean, so the round trip carries the new
            // isFloating value to the selector.
            String data = JSON.toJSONString(tabBarData);
            mTabSelectorView.setData(JSON.parseObject(data), tabBarData);
        }
    }

    /**
     * Passes the visibility of this fragment down to the pager, so pages can react when the whole
     * post tab is shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c3bd9221", new Object[]{this, Boolean.valueOf(isVisibleToUser)});
        } else {

            super.setUserVisibleHint(isVisibleToUser);

            // The hint can arrive before onCreateView, when the pager is still null; that call is
            // then only recorded by the superclass.
            if (mTabViewpager != null) {
                mTabViewpager.setPageVisible(isVisibleToUser);
            }
        }
    }
}
