/*
 * Builds and holds the pages of a footer pager that shows a feeds recommend tab and a post tab,
 * keeping at most one fragment of each kind. The listener setters only store references.
 * setMultiFragmentAdapterData hands those listeners to the fragments as it rebuilds the page list,
 * together with the stored title, title bar, padding and post concern settings. So listeners must
 * be set before that call to reach the fragments. The visibility and padding setters remember
 * their value for later rebuilds and also push it at once to a matching fragment already in the
 * list.
 */
package com.milavan.wireless.footer.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.MultiFooterRecommendView;
import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;
import com.milavan.wireless.footer.base.BaseRecommendFragmentAdapter;
import com.milavan.wireless.footer.bean.MultiFooterTabItem;
import com.milavan.wireless.footer.fragment.sub.FeedsRecommendFooterFragment;
import com.milavan.wireless.footer.fragment.sub.HomePostTabFragment;
import com.milavan.wireless.recommend.CNRecommendView;

import java.util.ArrayList;
import java.util.List;

/**
 * 该Adapter用于承载 feeds 推荐 tab 与帖子 tab 的 fragment
 */
public class MultiFooterRecommendFragmentAdapter extends BaseRecommendFragmentAdapter {

    public transient static volatile IpChange $ipChange;
    /**
     * Given to both fragment kinds only during setMultiFragmentAdapterData; setting it later does
     * not reach fragments already configured.
     */
    private RecommendFooterFragmentChangeListener mRecommendInnerFragmentChangeListener;

    /**
     * Given only to the feeds fragment, and only if it is non-null when the list is rebuilt.
     */
    private CNRecommendView.RecommendItemTrackListener mRecommendItemTrackListener;
    /**
     * Like the track listener, this reaches only the feeds fragment, and only on a rebuild.
     */
    private RecyclerView.OnScrollListener mRecommendScrollListener;
    private MultiFooterRecommendView.IFeedsRecommendScrollEndListener mScrollEndListener;
    /**
     * Created for the first FEEDS item and reused on every later rebuild, so the tab item it was
     * built from is never replaced.
     */
    private FeedsRecommendFooterFragment recommendFooterFragment;
    /**
     * Created for the first item of any type other than FEEDS and reused after that, so every
     * non-FEEDS item maps to this one fragment.
     */
    private HomePostTabFragment ugcRecommendFooterFragment;
    private boolean mHideRecommendPadding = false;
    /**
     * Handed to the feeds fragment on each rebuild; stays "hide" until
     * setRecommendFeedsTitleVisibleConfig changes it.
     */
    private String mOriginalRecommendTitleShowType = "hide";
    private boolean mMultiTitleBarHasShow = false;
    /**
     * Starts as true, unlike the other flags, and is applied to the post tab fragment on each
     * rebuild.
     */
    private boolean mPostConcernTabHasShow = true;

    public MultiFooterRecommendFragmentAdapter(FragmentManager fm, CNRecommendView.PageSource pageSource) {
        super(fm, pageSource);
    }

    /**
     * Rebuilds the page list from the tab items in their given order, skipping null items. For
     * example, items [other, FEEDS, other] give [post fragment, feeds fragment]. The contains
     * checks keep one entry per fragment, so a repeated type only re-applies settings to the
     * cached fragment. An empty input list leaves no pages.
     */
    public void setMultiFragmentAdapterData(List<MultiFooterTabItem> multiFooterTabItemList) {
        ArrayList<BaseRecommendFooterFragment> tempList = new ArrayList<>();
        for (MultiFooterTabItem tabItem : multiFooterTabItemList) {
            if (tabItem == null) {
                continue;
            }
            if (tabItem.getType() == MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS) {
                if (recommendFooterFragment == null) {
                    recommendFooterFragment = FeedsRecommendFooterFragment.newInstance(tabItem);
                }
                if (mRecommendInnerFragmentChangeListener != null) {
                    recommendFooterFragment.setInnerFragmentChangeListener(mRecommendInnerFragmentChangeListener);
                }
                if (mRecommendItemTrackListener != null) {
                    recommendFooterFragment.setRecommendItemTrackListener(mRecommendItemTrackListener);
                }
                if (mRecommendScrollListener != null) {
                    recommendFooterFragment.setOnScrollListener(mRecommendScrollListener);
                }
                // These settings are applied on every rebuild, not only on creation, so values
                // changed since the last rebuild reach the reused fragment.
                recommendFooterFragment.setRecommendFeedsTitleVisibleConfig(mOriginalRecommendTitleShowType);
                recommendFooterFragment.setMultiTitleBarVisibleConfig(mMultiTitleBarHasShow);
                recommendFooterFragment.setHideRecommendPaddingTop(mHideRecommendPadding);

                if (!tempList.contains(recommendFooterFragment)) {
                    tempList.add(recommendFooterFragment);
                }
            } else {
                if (ugcRecommendFooterFragment == null) {
                    ugcRecommendFooterFragment = HomePostTabFragment.newInstance(tabItem);
                }
                if (mRecommendInnerFragmentChangeListener != null) {
                    ugcRecommendFooterFragment.setInnerFragmentChangeListener(mRecommendInnerFragmentChangeListener);
                }
                if (!tempList.contains(ugcRecommendFooterFragment)) {
                    tempList.add(ugcRecommendFooterFragment);
                }

                ugcRecommendFooterFragment.setPostConcernTabVisibleConfig(mPostConcernTabHasShow);
            }
        }
        // The new list is complete before the shared list is cleared, and the adapter is told only
        // once, after the swap.
        mFragmentList.clear();
        mFragmentList.addAll(tempList);
        notifyDataSetChanged();
    }

    public void setInnerFragmentChangeListener(RecommendFooterFragmentChangeListener listener) {
        this.mRecommendInnerFragmentChangeListener = listener;
    }

    public void setRecommendItemTrackListener(CNRecommendView.RecommendItemTrackListener recommendItemTrackListener) {
        this.mRecommendItemTrackListener = recommendItemTrackListener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.mRecommendScrollListener = onScrollListener;
    }

    public void setFeedsRecommendScrollEndListener(MultiFooterRecommendView.IFeedsRecommendScrollEndListener listener) {
        this.mScrollEndListener = listener;
    }

    /**
     * Returns the first feeds fragment in the current page list, or null if the last rebuild had
     * no FEEDS item, even when the cached field is set.
     */
    public FeedsRecommendFooterFragment getValidRecommendFragment() {
        for (BaseRecommendFooterFragment fragment : mFragmentList) {
            if (fragment instanceof FeedsRecommendFooterFragment) {
                return (FeedsRecommendFooterFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Same lookup for the post tab; it is null whenever the last rebuild held only FEEDS items.
     */
    public HomePostTabFragment getValidHomePostTabFragment() {
        for (BaseRecommendFooterFragment fragment : mFragmentList) {
            if (fragment instanceof HomePostTabFragment) {
                return (HomePostTabFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Stores the flag for later rebuilds and applies it now to every feeds fragment in the list.
     */
    public void setHideRecommendPaddingTop(boolean hideRecommendPaddingTop) {
        mHideRecommendPadding = hideRecommendPaddingTop;
        for (BaseRecommendFooterFragment fragment : mFragmentList) {
            if (fragment instanceof FeedsRecommendFooterFragment) {
                FeedsRecommendFooterFragment feedsRecommendFooterFragment = (FeedsRecommendFooterFragment) fragment;
                feedsRecommendFooterFragment.setHideRecommendPaddingTop(hideRecommendPaddingTop);
            }
        }
    }

    /**
     * The value is pushed now only if a feeds page is in the list; otherwise it waits for the next
     * setMultiFragmentAdapterData.
     */
    public void setRecommendFeedsTitleVisibleConfig(String showType) {
        mOriginalRecommendTitleShowType = showType;
        FeedsRecommendFooterFragment recommendFooterFragment = getValidRecommendFragment();
        if (recommendFooterFragment != null) {
            recommendFooterFragment.setRecommendFeedsTitleVisibleConfig(showType);
        }
    }

    public void setMultiTitleBarVisibleConfig(boolean isShow) {
        mMultiTitleBarHasShow = isShow;
        FeedsRecommendFooterFragment recommendFooterFragment = getValidRecommendFragment();
        if (recommendFooterFragment != null) {
            recommendFooterFragment.setMultiTitleBarVisibleConfig(isShow);
        }
    }

    /**
     * Same pattern for the post tab: the value is stored for rebuilds and pushed to the post
     * fragment if one is listed.
     */
    public void setPostConcernTabVisibleConfig(boolean isShow) {
        mPostConcernTabHasShow = isShow;
        HomePostTabFragment recommendFooterFragment = getValidHomePostTabFragment();
        if (recommendFooterFragment != null) {
            recommendFooterFragment.setPostConcernTabVisibleConfig(isShow);
        }
    }
}
