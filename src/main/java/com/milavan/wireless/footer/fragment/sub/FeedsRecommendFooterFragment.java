/*
 * Hosts a recommendation feed view as one tab page of a multi-tab footer. The tab item passed to
 * newInstance is read back in onCreate and picks the page source, which decides how the feed's
 * tabs are loaded once the view is built. Listeners and display settings can be set before or
 * after the view exists: most setters cache the value and also push it to the view when present,
 * and initRecommendView replays the cached values when the view is created. Parent scroll and
 * visibility changes are forwarded to the feed view and to FeedsFooterUtils.
 */
package com.milavan.wireless.footer.fragment.sub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;
import com.milavan.wireless.footer.bean.MultiFooterTabItem;
import com.milavan.wireless.footer.utils.FeedsFooterUtils;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNRecommendTab;

/**
 * Desc 推荐瀑布流fragment
 */
public class FeedsRecommendFooterFragment extends BaseRecommendFooterFragment {
    /**
     * Key under which newInstance stores the tab item and initBundle reads it back.
     */
    private static final String BUNDLE_KEY_RECOMMEND_TAB_ITEM = "bundle_key_recommend_tab_item";

    private FrameLayout mRootView;
    private CNRecommendView mRecommendView;

    private MultiFooterTabItem mCurrentFooterTabItem;
    private RecommendFooterFragmentChangeListener mRecommendInnerFragmentChangeListener;

    /**
     * Stays Home when there are no arguments or no tab item.
     */
    private CNRecommendView.PageSource mPageSource = CNRecommendView.PageSource.Home;
    private CNRecommendView.RecommendItemTrackListener mRecommendItemTrackListener;

    private RecyclerView.OnScrollListener mRecommendScrollListener;
    private boolean mHideRecommendPadding = false;
    /**
     * Cached display settings, replayed onto the feed view by initRecommendView; the title setting
     * starts as "hide".
     */
    private String mOriginalRecommendTitleShowType = "hide";
    private boolean mMultiTitleBarHasShow = false;

    /**
     * The tab item goes into the arguments so initBundle can read it in onCreate.
     */
    public static FeedsRecommendFooterFragment newInstance(MultiFooterTabItem tabItem) {
        FeedsRecommendFooterFragment recommendFootFragment = new FeedsRecommendFooterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_RECOMMEND_TAB_ITEM, tabItem);
        recommendFootFragment.setArguments(bundle);
        return recommendFootFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because initData switches on the page source set here.
        initBundle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (attachToRoot is false); the returned view is attached by
        // the fragment framework.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend_footer_fragment, container, false);
        initView(rootView);
        // Runs after initView, since both tab-loading branches use mRecommendView.
        initData();
        return rootView;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        // A missing key leaves the tab item null, so the default page source is kept.
        mCurrentFooterTabItem = (MultiFooterTabItem)bundle.getSerializable(BUNDLE_KEY_RECOMMEND_TAB_ITEM);
        if (mCurrentFooterTabItem == null) {
            return;
        }
        mPageSource = mCurrentFooterTabItem.getPageSource();
    }

    @Override
    public void initView(View rootView) {
        mRootView = (FrameLayout) rootView.findViewById(R.id.recommend_footer_fragment_root_view);
        mRecommendView = (CNRecommendView) rootView.findViewById(R.id.recommend_feeds_view);
        initRecommendView();
    }

    private void initRecommendView() {
        if (mRecommendView == null) {
            return;
        }
        // These listeners are only cached by their setters, so they reach the view only if set
        // before onCreateView.
        if (mRecommendInnerFragmentChangeListener != null) {
            mRecommendView.setInnerFooterFragmentChangeListener(mRecommendInnerFragmentChangeListener);
        }
        if (mRecommendItemTrackListener != null) {
            mRecommendView.setRecommendItemTrackListener(mRecommendItemTrackListener);
        }
        if (mRecommendScrollListener != null) {
            mRecommendView.setOnScrollListener(mRecommendScrollListener);
        }
        mRecommendView.setRecommendFeedsTitleVisibleConfig(mOriginalRecommendTitleShowType);
        mRecommendView.setMultiTitleBarVisibleConfig(mMultiTitleBarHasShow);
        mRecommendView.setHideRecommendPaddingTop(mHideRecommendPadding);
        mRecommendView.setNeedHandleActionMoveEvent(true);
    }

    private void initData() {
        // A tab item can return a null page source; in that case no tabs are loaded.
        if (mPageSource == null) {
            return;
        }
        switch (mPageSource) {
            case Home:
                // Home loads a single fixed tab built from these constant arguments.
                mRecommendView.reloadTabs(CNRecommendTab.genTab("600", "431046_1007", "全部"));
                break;
            case LD_NEW:
                // The cast on null picks the resetTabs overload that takes an OnFetchTabListener.
                mRecommendView.resetTabs((CNRecommendView.OnFetchTabListener) null);
                break;
            default:
                break;
        }
    }

    public CNRecommendView getRecommendView() {
        return mRecommendView;
    }

    @Override
    public RecyclerView getInnerRecycleView() {
        // Not null-checked, so this may only be called after onCreateView has set mRecommendView.
        return mRecommendView.getCurrentRecyclerView();
    }

    @Override
    public void initRecyclerView() {
        //-ignore
    }

    @Override
    public void onLazyLoad() {
        //do nothing
    }

    public void setInnerFragmentChangeListener(RecommendFooterFragmentChangeListener recommendInnerFragmentChangeListener) {
        this.mRecommendInnerFragmentChangeListener = recommendInnerFragmentChangeListener;
    }

    public void setRecommendItemTrackListener(CNRecommendView.RecommendItemTrackListener listener) {
        this.mRecommendItemTrackListener = listener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener recommendScrollListener) {
        this.mRecommendScrollListener = recommendScrollListener;
    }

    /**
     * Stores the value for a later initRecommendView and also applies it at once if the view
     * already exists.
     */
    public void setRecommendFeedsTitleVisibleConfig(String originalRecommendTitleShowType) {
        this.mOriginalRecommendTitleShowType = originalRecommendTitleShowType;
        if (this.mRecommendView != null) {
            this.mRecommendView.setRecommendFeedsTitleVisibleConfig(originalRecommendTitleShowType);
        }
    }

    public void setMultiTitleBarVisibleConfig(boolean multiTitleBarHasShow) {
        this.mMultiTitleBarHasShow = multiTitleBarHasShow;
        if (this.mRecommendView != null) {
            this.mRecommendView.setMultiTitleBarVisibleConfig(multiTitleBarHasShow);
        }
    }

    /**
     * Not cached, so a listener set before onCreateView is dropped.
     */
    public void setRecommendLoadedListener(CNRecommendView.IRecommendLoadedListener listener) {
        if (this.mRecommendView != null) {
            this.mRecommendView.setRecommendLoadedListener(listener);
        }
    }

    public void setHideRecommendPaddingTop(boolean isHidden) {
        this.mHideRecommendPadding = isHidden;
        if (this.mRecommendView != null) {
            this.mRecommendView.setHideRecommendPaddingTop(mHideRecommendPadding);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // FeedsFooterUtils is notified before the base class handles the visibility change.
        FeedsFooterUtils.INSTANCE.onUserVisibleHintChanged(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Repeats the tab loading of initData for the given source; other sources do nothing.
     * pageSource must be non-null, because a switch on a null enum throws.
     */
    public void setRefresh(CNRecommendView.PageSource pageSource) {
        if (mRecommendView == null) {
            return;
        }
        switch (pageSource) {
            case Home:
                mRecommendView.reloadTabs(CNRecommendTab.genTab("600", "431046_1007", "全部"));
                break;
            case LD_NEW:
                mRecommendView.resetTabs((CNRecommendView.OnFetchTabListener) null);
                break;
        }
    }

    @Override
    public void onParentScroll() {
        if (mRecommendView != null) {
            mRecommendView.onParentScroll();
        }
    }
}
