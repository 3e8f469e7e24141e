/*
 * Shows a feed of recommended items (JSON objects) in the RecyclerView supplied by
 * BaseRecommendFooterFragment, and reports which items the user actually sees. newInstance stores
 * the tab item in the arguments and onCreate reads it back. initRecyclerView then builds the
 * RecommendDataSource, adapter, item spacing and scroll listener, and it needs that order because
 * it dereferences the tab item. Loads start from onLazyLoad, setRefresh, the error view's reload
 * button or loadMore, and every result comes back through the data source callback into
 * setRvDataChange, which shows error or empty states, logs tab statistics and passes the data to
 * the adapter. Scrolling of this list, or a parent scroll through onParentScroll, drives exposure
 * tracking: it writes "exposed" and "realExposedMore" flags into each item's JSON so each item is
 * reported once, and it can request the next page and post a one-time invite float event.
 */
package com.milavan.wireless.footer.fragment.sub;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.bean.PostBottomInviteFloatData;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.components.event.InviteFloatEvent;
import com.milavan.wireless.footer.Iface.HomePostTabFloatChangeListener;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.adapter.sub.UGCRecommendAdapter;
import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;
import com.milavan.wireless.footer.bean.MultiFooterTabItem;
import com.milavan.wireless.footer.data.RecommendDataSource;
import com.milavan.wireless.footer.utils.FeedsFooterUtils;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.datasource.RecommendDataCallback;
import com.milavan.wireless.recommend.utils.ExposureUtils;
import com.milavan.wireless.widget.view.EmptyResultView;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

public class UGCRecommendFooterFragment extends BaseRecommendFooterFragment {
    /**
     * When this is non-null, every method of this class passes its arguments to ipc$dispatch under
     * a fixed string key and skips its own body; the anonymous classes below each check their own
     * field of the same name.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "UGCRecommendFooterFragment";
    /**
     * newInstance writes the tab item under this key, and initBundle reads it back with the same
     * literal string.
     */
    private static final String BUNDLE_KEY_RECOMMEND_TAB_ITEM = "bundle_key_recommend_tab_item";

    /**
     * Stays Home when the arguments or the tab item are missing; otherwise initBundle replaces it
     * with the tab item's page source. It selects the exposure checks, the item spacing on Home
     * and the page name used for error and refresh statistics.
     */
    private CNRecommendView.PageSource mPageSource = CNRecommendView.PageSource.Home;

    /**
     * Stays null until initRecyclerView runs, so onLazyLoad, loadMore and setRefresh do nothing
     * before the list is set up; the adapter holds the same instance, and both receive the same
     * exposure flag updates.
     */
    private RecommendDataSource dataSource;

    private UGCRecommendAdapter mAdapter;

    /**
     * initRecyclerView calls getType on this without a null check, so the fragment has to be
     * created through newInstance with a non-null tab item.
     */
    private MultiFooterTabItem mCurrentFooterTabItem;

    private RecommendFooterFragmentChangeListener mRecommendInnerFragmentChangeListener;
    /**
     * Distance from the end of the list at which a newly exposed item requests the next page. The
     * default is 4, and onCreate replaces it with the config value feeds_load_more_index, which
     * also falls back to 4.
     */
    private int startLoadMoreIndex = 4;
    /**
     * Optional outside listener; the internal scroll listener forwards state changes and scroll
     * deltas to it before running exposure tracking.
     */
    RecyclerView.OnScrollListener onScrollListener;
    /**
     * Reused as the output argument of getGlobalVisibleRect on every parent scroll so no new Rect
     * is allocated; only the boolean result of that call is used.
     */
    private Rect rect = new Rect();

    /**
     * The tab item is stored as a Serializable argument, so it is available again in onCreate when
     * the system recreates the fragment.
     */
    public static UGCRecommendFooterFragment newInstance(MultiFooterTabItem tabItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (UGCRecommendFooterFragment) ipChange.ipc$dispatch("9a228d77", new Object[]{tabItem});
        }

        UGCRecommendFooterFragment fragment = new UGCRecommendFooterFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_RECOMMEND_TAB_ITEM, tabItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            // Runs before initRecyclerView can, so mCurrentFooterTabItem and mPageSource are set
            // by the time the list is built.
            initBundle();
            startLoadMoreIndex = ServiceLocator.INSTANCE.getConfig().getInt("advertise", "feeds_load_more_index", 4);
        } else {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
        }
    }

    /**
     * With null or empty arguments, or no tab item under the key, mCurrentFooterTabItem stays null
     * and mPageSource keeps its Home default.
     */
    private void initBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8898d139", new Object[]{this});
            return;
        }
        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            this.mCurrentFooterTabItem = (MultiFooterTabItem) args.getSerializable("bundle_key_recommend_tab_item");
            if (this.mCurrentFooterTabItem == null) {
                return;
            } else {
                mPageSource = this.mCurrentFooterTabItem.getPageSource();
            }
        }
    }

    @Override
    public void initRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only onDataChange does work here: it sends every load result, including failures and
            // empty results, to setRvDataChange with its five values unchanged.
            dataSource = new RecommendDataSource(getContext(), CNRecommendView.PageSource.Home, mCurrentFooterTabItem.getType(), new RecommendDataCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDataChange(int i, List<JSONObject> list, int i2, int i3, int i4) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        UGCRecommendFooterFragment.this.setRvDataChange(i, list, i2, i3, i4);
                    } else {
                        ipChange.ipc$dispatch("7a21576f", new Object[]{this, new Integer(i), list, new Integer(i2), new Integer(i3), new Integer(i4)});
                    }
                }

                @Override
                public void onUpdateItemDataChange(int i, int i2, JSONObject jSONObject) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("d6dbcdf4", new Object[]{this, new Integer(i), new Integer(i2), jSONObject});
                    }
                }

                @Override
                public void onUpdateItemData(String updateKey, HashMap<Integer, JSONObject> updateValues) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("d39e241d", new Object[]{this, updateKey, updateValues});
                    }
                }

                @Override
                public void onDeleteItemData(Collection<JSONObject> models) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("ff99541f", new Object[]{this, models});
                    }
                }
            });

            // The adapter reads its items from the same data source, so positions in the adapter
            // and in the data source refer to the same items.
            mAdapter = new UGCRecommendAdapter(getContext(), dataSource, mPageSource);
            // The layout manager comes from the base class helper and depends on
            // mIsShowSingleColumn; the spacing code below reads span indexes from the staggered
            // grid layout params.
            recyclerView.setLayoutManager(generateRenderLayoutManager(mIsShowSingleColumn));
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setAdapter(mAdapter);

            // Keeps up to this many off-screen item views (12 unless config says otherwise) bound,
            // so scrolling back to them skips rebinding.
            int feedsCacheNum = ServiceLocator.INSTANCE.getConfig().getInt("advertise", "feeds_cache_view_holder_num", 12);
            recyclerView.setItemViewCacheSize(feedsCacheNum);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            // Spacing for each child is computed in setRecyclerViewItemOffset each time the list
            // lays out its items.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
                    } else {
                        setRecyclerViewItemOffset(outRect, view, parent);
                    }
                }
            });
            // Each callback runs the default behaviour, then the optional onScrollListener, and
            // onScrolled then recomputes exposure.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (onScrollListener != null) {
                            onScrollListener.onScrollStateChanged(recyclerView, newState);
                        }
                    } else {
                        ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(newState)});
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (onScrollListener != null) {
                            onScrollListener.onScrolled(recyclerView, dx, dy);
                        }
                        // Runs on every scroll callback, so many calls cover the same items; the
                        // per-item flags checked in onUGCItemExposeTrack keep reports from
                        // repeating.
                        feedsScrollItemExpose();
                    } else {
                        ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                    }
                }
            });
            // Items can draw into the list's padding area while scrolling instead of being clipped
            // at its edge.
            recyclerView.setClipToPadding(false);
        } else {
            ipChange.ipc$dispatch("d313033b", new Object[]{this});
        }
    }

    /**
     * Walks every adapter position from the first to the last visible one, as the base class
     * reports them. It reports an item only when its holder is a UGCRecommendContentVH of view
     * type 2 with a recommend view, the item has content, and ExposureUtils counts the view as
     * exposed for this page source. The float listener is notified at the start of every call,
     * whether or not any item qualifies.
     */
    final void feedsScrollItemExpose() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int findFirstVisibleItemPos = getRecycleViewFirstVisibleItemPosition();
            int findLastVisibleItemPos = getRecycleViewLastVisibleItemPosition();
            if (mPostTabFloatChangeListener != null) {
                mPostTabFloatChangeListener.onFloatChange(this);
            }
            int position = findFirstVisibleItemPos;
            // If the last visible position is below the first, the loop body never runs.
            while (position <= findLastVisibleItemPos) {
               // findViewHolderForAdapterPosition returns null for positions that have no laid-out
               // view, so those positions are skipped.
               if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(position) != null && (recyclerView.findViewHolderForAdapterPosition(position) instanceof UGCRecommendAdapter.UGCRecommendContentVH)) {
                   if (mAdapter != null) {
                       UGCRecommendAdapter.UGCRecommendContentVH contentVH = (UGCRecommendAdapter.UGCRecommendContentVH) recyclerView.findViewHolderForAdapterPosition(position);
                       if (contentVH != null && contentVH.getItemViewType() == 2 && contentVH.recommendView != null) {
                           JSONObject itemContent = mAdapter.getItemContent(position);
                           if (itemContent != null && ExposureUtils.isExposed(getContext(), contentVH.recommendView, mPageSource)) {
                               onUGCItemExposeTrack(position, itemContent, contentVH.recommendView);
                           }
                       }
                   }
               }
               position++;
            }
            return;
        }
        ipChange.ipc$dispatch("37a22020", new Object[]{this});
    }

    /**
     * The 75% visibility check runs first because it has its own flag and can fire on a later
     * scroll, even after the plain exposure was recorded. The remaining work runs only while the
     * item's JSON lacks a true "exposed" flag. That flag is written into the item object and
     * mirrored to the adapter and the data source, so later passes over the same item report
     * nothing.
     */
    private void onUGCItemExposeTrack(int position, JSONObject itemContent, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            realItemDisplay(position, itemContent, view);
            if (!itemContent.containsKey("exposed") || !itemContent.getBoolean("exposed").booleanValue()) {
                itemContent.put("exposed", true);
                mAdapter.updateItemData(position, "exposed");
                dataSource.updateItemData(position, "exposed");
                // start loading the next page when the exposed item nears the end of the list
                if (position >= (mAdapter.getItemCount() - startLoadMoreIndex) - 1) {
                    // Example: with 20 items and startLoadMoreIndex 4 the threshold is 20 - 4 - 1
                    // = 15, so a first exposure at position 15 or later requests the next page.
                    // With 3 items the threshold is -2, so any exposure requests it.
                    loadMore();
                }
                // The pending target is compared with position + 1: a target of 10 fires when
                // position 9 or later is first exposed. Resetting it to -1 before posting means
                // the event is sent once until setShowBottomInviteFloatViewPosition sets a new
                // target.
                if (this.showBottomInviteFloatViewPosition != -1 && position >= this.showBottomInviteFloatViewPosition - 1) {
                    this.showBottomInviteFloatViewPosition = -1;
                    showBottomInviteFloatView();
                }
                // Records the exposure together with the data source's tab type.
                FeedsFooterUtils.INSTANCE.recordItemExpose(itemContent, dataSource.getTabType());
                HashMap<String, String> map = new HashMap<>();
                // Only tab type 6_1 adds the pid and sceneCode extras; for other tabs the map
                // passed to buildItemTrackMap stays empty.
                if ("6_1".equals(dataSource.getTabType())) {
                    map.put("pid", dataSource.getTabType());
                    map.put("sceneCode", "homepage2");
                }
                StatisticsTracker.trackEvent("Page_CNHome", "post_list_item_display", AdsFeedsReportUtils.Companion.buildItemTrackMap(itemContent, map));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("c00da8bc", new Object[]{this, new Integer(position), itemContent, view});
    }

    /**
     * Sends the real-display event once per item, the first time ExposureUtils finds the view
     * visible over the 0.75 ratio for this page source. Below that ratio no flag is written, so a
     * later scroll can still report the item.
     */
    private void realItemDisplay(int position, JSONObject itemContent, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!itemContent.containsKey("realExposedMore") || !itemContent.getBoolean("realExposedMore").booleanValue()) {
                if (ExposureUtils.isVisibleOverRatio(view, mPageSource, 0.75f)) {
                    itemContent.put("realExposedMore", true);
                    mAdapter.updateItemData(position, "realExposedMore");
                    dataSource.updateItemData(position, "realExposedMore");
                    HashMap<String, String> map = new HashMap<>();
                    if ("6_1".equals(dataSource.getTabType())) {
                        map.put("pid", dataSource.getTabType());
                        map.put("sceneCode", "homepage2");
                    }
                    StatisticsTracker.trackEvent("Page_CNHome", "post_list_item_real_display", AdsFeedsReportUtils.Companion.buildItemTrackMap(itemContent, map));
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("e9cd34ad", new Object[]{this, new Integer(position), itemContent, view});
    }

    /**
     * Worked case: an item at span index 0 and adapter position 3 of view type 2 gets 6.5dp left,
     * 5dp top, 4dp right and 5dp bottom. All values go through dp2px, so they scale with screen
     * density. Views without RecyclerView layout params, or a null view or list, keep outRect
     * unchanged.
     */
    private void setRecyclerViewItemOffset(Rect outRect, View view, RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!(view == null || recyclerView == null || !(view.getLayoutParams() instanceof RecyclerView.LayoutParams))) {
                int position = recyclerView.getChildAdapterPosition(view);
                // Even span indexes get 6.5dp on the left and 4dp on the right, and odd ones get
                // the reverse. In a two-span grid this gives 8dp between the columns and 6.5dp at
                // each outer edge.
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {
                    outRect.set(ServiceLocator.INSTANCE.getDevice().dp2px(6.5f), ServiceLocator.INSTANCE.getDevice().dp2px(5.0f), ServiceLocator.INSTANCE.getDevice().dp2px(4.0f), ServiceLocator.INSTANCE.getDevice().dp2px(5.0f));
                } else {
                    outRect.set(ServiceLocator.INSTANCE.getDevice().dp2px(4.0f), ServiceLocator.INSTANCE.getDevice().dp2px(5.0f), ServiceLocator.INSTANCE.getDevice().dp2px(6.5f), ServiceLocator.INSTANCE.getDevice().dp2px(5.0f));
                }
                // Positions 0 and 1, the first row when there are two spans, get no top gap so the
                // feed starts flush.
                if (position == 0 || position == 1) {
                    outRect.top = ServiceLocator.INSTANCE.getDevice().dp2px(0.0f);
                }
                // View types 0 and 1 replace all spacing computed above: on Home they get none at
                // all, and on other page sources only an 18dp bottom gap.
                int type = mAdapter.getItemViewType(position);
                if (type == 0 || type == 1) {
                    if (mPageSource == CNRecommendView.PageSource.Home) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, ServiceLocator.INSTANCE.getDevice().dp2px(18.0f));
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("a17c4cba", new Object[]{this, outRect, view, recyclerView});
        }
    }

    /**
     * The base class handles the result first. Type 3 then shows the reload error view, type 12
     * the empty follow view, and type 1 logs a normal content display. Every type, these three
     * included, is then passed to the adapter, with -1 and null as its two extra arguments.
     */
    @Override
    public void setRvDataChange(int type, List<JSONObject> initData, int initIndex, int initSize, int action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setRvDataChange(type, initData, initIndex, initSize, action);
            if (type == 3) {
                // Acts only while the error view is GONE, so a second failure in a row neither
                // registers the reload listener again nor logs the error display twice.
                if (mLlRecommendLoadFail != null && mLlRecommendLoadFail.getVisibility() == View.GONE) {
                    mLlRecommendLoadFail.setVisibility(View.VISIBLE);
                    mLlRecommendLoadFail.showTitleAnnotationReload(getResources().getString(R.string.recommend_list_load_fail_title), getResources().getString(R.string.recommend_list_load_fail_desc), new EmptyResultView.ReloadListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void reload() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Reload requests data again with false as the first argument, the
                                // same call onLazyLoad makes. It then logs a refresh click under
                                // the page name for mPageSource; other page sources reload without
                                // logging.
                                dataSource.loadData(false, mPageSource);
                                if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
                                    StatisticsTracker.ctrlClickOn("Page_CNMailDetail", "ugc_recommend_refresh_click");
                                    MilavanLog.i("UGCRecommendFooterFragment", "LD_page_ugc_click_force_fresh");
                                } else if (mPageSource == CNRecommendView.PageSource.Home) {
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "ugc_recommend_refresh_click");
                                    MilavanLog.i("UGCRecommendFooterFragment", "HomePage_page_ugc_click_force_fresh");
                                } else if (mPageSource == CNRecommendView.PageSource.SIMILAR) {
                                    StatisticsTracker.ctrlClickOn("Page_CNFindSimilar", "ugc_recommend_refresh_click");
                                    MilavanLog.i("UGCRecommendFooterFragment", "Similar_page_ugc_click_force_fresh");
                                }
                            } else {
                                ipChange.ipc$dispatch("b5a391a0", new Object[]{this});
                            }
                        }
                    });
                    if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNMailDetail", "ugc_recommend_error_display");
                        MilavanLog.i("UGCRecommendFooterFragment", "LD_page_load_ugc_data_error");
                    } else if (mPageSource == CNRecommendView.PageSource.Home) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "ugc_recommend_error_display");
                        MilavanLog.i("UGCRecommendFooterFragment", "HomePage_page_load_ugc_data_error");
                        HashMap<String, String> params = new HashMap<>();
                        // Tab type 1_1 is reported as the recommend tab, and any other tab type as
                        // follow.
                        if ("1_1".equals(dataSource.getTabType())) {
                            params.put("tabName", "recommend");
                        } else {
                            params.put("tabName", "follow");
                        }
                        params.put("status", "error");
                        StatisticsTracker.trackEvent("Page_CNHome", "recommend_post_tab_content_display", params);
                    } else if (mPageSource == CNRecommendView.PageSource.SIMILAR) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNFindSimilar", "ugc_recommend_error_display");
                        MilavanLog.i("UGCRecommendFooterFragment", "Similar_page_load_ugc_data_error");
                    }
                }
            } else if (type == 12) {
                // The empty view is filled only when it has a DX view and is still hidden. It is
                // given an empty JSONObject, and its statistics always say follow and empty,
                // whatever the tab type.
                if (mLlPostConcernEmptyView != null && mLlPostConcernEmptyView.getDXView() != null && mLlPostConcernEmptyView.getVisibility() == View.GONE) {
                    mLlPostConcernEmptyView.setData(new JSONObject());
                    mLlPostConcernEmptyView.setVisibility(View.VISIBLE);
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put("tabName", "follow");
                    params2.put("status", "empty");
                    StatisticsTracker.trackEvent("Page_CNHome", "recommend_post_tab_content_display", params2);
                }
            } else if (type == 1) {
                // Logs a normal display for each type 1 result, with the same tab name rule as the
                // error path.
                HashMap<String, String> params3 = new HashMap<>();
                if ("1_1".equals(dataSource.getTabType())) {
                    params3.put("tabName", "recommend");
                } else {
                    params3.put("tabName", "follow");
                }
                params3.put("status", "normal");
                StatisticsTracker.trackEvent("Page_CNHome", "recommend_post_tab_content_display", params3);
            }
            if (mAdapter != null) {
                mAdapter.setDataChange(type, initData, initIndex, initSize, action, -1, null);
            }
        } else {
            ipChange.ipc$dispatch("1ed0a616", new Object[]{this, new Integer(type), initData, new Integer(initIndex), new Integer(initSize), new Integer(action)});
        }
    }

    /**
     * Exposure check for scrolls of the enclosing container; it inspects a fixed range of
     * positions instead of the list's visible range.
     */
    @Override
    public void onParentScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5d15891d", new Object[]{this});
        } else {
            handlerParentScrollItemExposeTrack();
        }
    }

    /**
     * Checks only adapter positions 0 to 6, seven in all, and only while the list is attached to a
     * window. A position counts when its view exists, is shown, is attached and has some part on
     * screen according to getGlobalVisibleRect. Only view type 2 items with content are reported,
     * the same type feedsScrollItemExpose accepts, and each goes through the same once-only flags.
     */
    private void handlerParentScrollItemExposeTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!(mAdapter == null || recyclerView == null || !recyclerView.isAttachedToWindow())) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                for (int i = 0; i <= 6; i++) {
                    View targetView = manager.findViewByPosition(i);
                    if (targetView != null && targetView.isShown() && targetView.isAttachedToWindow() && targetView.getGlobalVisibleRect(rect)) {
                        JSONObject itemContent = mAdapter.getItemContent(i);
                        if (itemContent != null) {
                            int type = mAdapter.getItemViewType(i);
                            if (type != 0 && type != 1 && type == 2) {
                                onUGCItemExposeTrack(i, itemContent, targetView);
                            }
                        }
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("d57fc31a", new Object[]{this});
        }
    }

    /**
     * Passes false to loadData, where loadMore passes true; it does nothing before
     * initRecyclerView has created the data source.
     */
    @Override
    public void onLazyLoad() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dataSource != null) {
                MilavanLog.i("UGCRecommendFooterFragment", "load ugc data");
                dataSource.loadData(false, mPageSource);
            }
        } else {
            ipChange.ipc$dispatch("ffe3580", new Object[]{this});
        }
    }

    /**
     * Can be called once for each newly exposed item past the threshold; this method itself does
     * not check whether a load is already running.
     */
    private void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dataSource != null) {
                MilavanLog.i("UGCRecommendFooterFragment", "try to load more");
                dataSource.loadData(true, mPageSource);
            }
        } else {
            ipChange.ipc$dispatch("3f65f062", new Object[]{this});
        }
    }

    /**
     * Makes the same loadData call as onLazyLoad, using the fragment's stored mPageSource, and
     * does nothing before the data source exists.
     */
    public void setRefresh(CNRecommendView.PageSource pageSource) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dataSource != null) {
                MilavanLog.i("UGCRecommendFooterFragment", "load ugc data");
                dataSource.loadData(false, mPageSource);
            }
        } else {
            ipChange.ipc$dispatch("b9a025ae", new Object[]{this, pageSource});
        }
    }

    public void setInnerFragmentChangeListener(RecommendFooterFragmentChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mRecommendInnerFragmentChangeListener = listener;
        } else {
            ipChange.ipc$dispatch("c98fa43c", new Object[]{this, listener});
        }
    }

    /**
     * Notifies the inner-fragment listener before the base class handles the hint, and only when
     * the fragment becomes visible; hiding it notifies no one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isVisibleToUser && mRecommendInnerFragmentChangeListener != null) {
                mRecommendInnerFragmentChangeListener.innerFragmentChanged(this);
            }
            super.setUserVisibleHint(isVisibleToUser);
            return;
        }
        ipChange.ipc$dispatch("c3bd9221", new Object[]{this, new Boolean(isVisibleToUser)});
    }

    /**
     * Jumps to the position without animation; the call is ignored if the list has not been
     * created.
     */
    public void setSelection(int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(pos);
            }
        } else {
            ipChange.ipc$dispatch("34f65a52", new Object[]{this, new Integer(pos)});
        }
    }

    /**
     * Notified with this fragment at the start of every feedsScrollItemExpose call.
     */
    private HomePostTabFloatChangeListener mPostTabFloatChangeListener;

    /**
     * Payload of the InviteFloatEvent; it stays null if no target was ever set.
     */
    private PostBottomInviteFloatData inviteFloatData;

    /**
     * -1 means no invite float is pending; any other value is the target position checked on each
     * first exposure.
     */
    private int showBottomInviteFloatViewPosition = -1;

    /**
     * Arms the one-time invite float: the data is posted once an item at the given position minus
     * one, or later, is first exposed. Passing -1 disarms it.
     */
    public void setShowBottomInviteFloatViewPosition(int showBottomInviteFloatViewPosition, PostBottomInviteFloatData inviteFloatData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.showBottomInviteFloatViewPosition = showBottomInviteFloatViewPosition;
            this.inviteFloatData = inviteFloatData;
        } else {
            ipChange.ipc$dispatch("70783c42", new Object[]{this, new Integer(showBottomInviteFloatViewPosition), inviteFloatData});
        }
    }

    /**
     * Only posts the event to the default EventBus; this fragment draws nothing itself, so
     * whatever subscribes to InviteFloatEvent decides what appears.
     */
    private void showBottomInviteFloatView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            EventBus.getDefault().post(new InviteFloatEvent(this.inviteFloatData));
        } else {
            ipChange.ipc$dispatch("cf8ea1f7", new Object[]{this});
        }
    }

    /**
     * Stores the listener that feedsScrollItemExpose notifies on every scroll; null turns the
     * notification off.
     */
    public void setPostTabFloatChangeListener(HomePostTabFloatChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mPostTabFloatChangeListener = listener;
        } else {
            ipChange.ipc$dispatch("a1db4fa4", new Object[]{this, listener});
        }
    }
}
