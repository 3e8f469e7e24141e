package com.taobao.cainiao.logistic.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.RecommendInnerFragment;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.intf.RecommedInnerFragmentChangeListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;
import com.taobao.cainiao.logistic.ui.view.viewholder.RecommendViewHolder;
import com.taobao.cainiao.service.business.LDRecommedInnerRecyclerViewChangeListener;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SpmTracker;

/**
 * The recommend area of the logistic detail page: one full-width row at the end of the detail
 * list that holds the app's recommend view (CNRecommendView, page source LD_NEW) with its own
 * tabbed lists. The detail list shows the row once the recommend tabs are fetched; the row's inner
 * list scrolls nested in the detail list.
 */
public class LogisticDetailNewRecommendBusinessImpl implements LogisticDetailRecommendBusiness {

    private static final String PAGE_NAME = "Page_CNMailDetail";
    private static final String DEFAULT_SOURCE = "logistic_detail";

    private RecyclerView mParentRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private CNRecommendView mRecommendView;
    private LogisticsPackageDO mPackage;
    private String mSimilarItemId = "";
    private String mSource = DEFAULT_SOURCE;
    private JSONObject mRewardData;
    private boolean mNestedScrollingEnabled;
    private boolean mNeedHandleActionMove;
    private LDRecommedInnerRecyclerViewChangeListener mInnerChangeListener;

    @Override
    public void initRecommend(Activity activity, RecyclerView parentRecyclerView, RecyclerView.Adapter adapter) {
        if (activity == null) {
            return;
        }
        mParentRecyclerView = parentRecyclerView;
        mAdapter = adapter;
        if (mRecommendView == null) {
            mRecommendView = new CNRecommendView(activity, CNRecommendView.PageSource.LD_NEW, mSimilarItemId);
        }
        mRecommendView.setParent(parentRecyclerView);
        if (!mRecommendView.isAttached()) {
            getRecommendData(null, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder getRecommendViewHolder(boolean isContent, RecyclerView parent) {
        View itemView;
        if (isContent && mRecommendView != null) {
            ViewParent oldParent = mRecommendView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(mRecommendView);
            }
            itemView = mRecommendView;
        } else {
            // The recommend view draws its own tab title, so the header row stays empty.
            itemView = new View(parent.getContext());
        }
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                isContent ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
        // The inner lists get the detail list's height, so they scroll in place once the row
        // reaches the top.
        if (holder.itemView == mRecommendView && mParentRecyclerView != null && mParentRecyclerView.getHeight() > 0) {
            mRecommendView.setContainerHeight(mParentRecyclerView.getHeight());
        }
    }

    @Override
    public int getRecommendViewCount() {
        return mRecommendView != null && mRecommendView.isAttached() ? 1 : 0;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        // The recommend items live in the recommend view's own lists, which space themselves.
        return null;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public void setLDData(LogisticsPackageDO data) {
        mPackage = data;
    }

    /**
     * The goods of the package (itemIds) pick similar items for the recommend view built after
     * this call.
     */
    @Override
    public void requestRecommendData(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        Object itemIds = params.get("itemIds");
        mSimilarItemId = itemIds != null ? String.valueOf(itemIds) : "";
    }

    @Override
    public void getRecommendData(String source, int pageIndex) {
        if (!TextUtils.isEmpty(source)) {
            mSource = source;
        }
        if (mRecommendView == null) {
            return;
        }
        if (pageIndex > 0) {
            loadMore();
            return;
        }
        mRecommendView.fetchDataWithCache(mSource, new CNRecommendView.OnFetchTabListener() {
            @Override
            public void onTabFetched(List<CNRecommendTab> tabs) {
                if (mRecommendView == null) {
                    return;
                }
                boolean wasAttached = mRecommendView.isAttached();
                mRecommendView.setAttached(true);
                applyInnerSettings();
                mRecommendView.updateRecommendRedPacketShow(mRewardData != null);
                if (!wasAttached && mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, true);
    }

    @Override
    public void refreshRecommendView() {
        if (mRecommendView == null) {
            return;
        }
        if (mRecommendView.isAttached()) {
            mRecommendView.fetchDataWithCache(mSource, null, false);
        } else {
            getRecommendData(null, 0);
        }
    }

    /**
     * Each inner list loads its next page itself as it scrolls; the end of the detail list only
     * hands the scroll on.
     */
    @Override
    public void loadMore() {
        onContainerScroll();
    }

    @Override
    public View getRecommendView() {
        return mRecommendView != null && mRecommendView.isAttached() ? mRecommendView : null;
    }

    @Override
    public View getJudgeLayout() {
        return mRecommendView != null ? mRecommendView.getJudgeLayout() : null;
    }

    @Override
    public void scrollLDContentAndHandlerRecommendParentScroll() {
        onContainerScroll();
    }

    /** The detail list was touched: the same as a scroll of the container. */
    @Override
    public void onTouch() {
        onContainerScroll();
    }

    @Override
    public void onContainerScroll() {
        if (mRecommendView != null && mRecommendView.isAttached()) {
            mRecommendView.onParentScroll();
        }
    }

    @Override
    public void setInnerRecycleViewNestedScrollingEnabled(boolean enabled) {
        mNestedScrollingEnabled = enabled;
        if (mRecommendView != null) {
            mRecommendView.setInnerRecycleViewNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public void setNeedHandleActionMoveEvent(boolean need) {
        mNeedHandleActionMove = need;
        if (mRecommendView != null) {
            mRecommendView.setNeedHandleActionMoveEvent(need);
        }
    }

    @Override
    public void setInnerFragmentChangeListener(LDRecommedInnerRecyclerViewChangeListener listener) {
        mInnerChangeListener = listener;
        applyInnerSettings();
    }

    /**
     * The recommend view takes these settings only once its tabs (and their fragments) exist, so
     * they are applied again after each fetch.
     */
    private void applyInnerSettings() {
        if (mRecommendView == null) {
            return;
        }
        mRecommendView.setInnerRecycleViewNestedScrollingEnabled(mNestedScrollingEnabled);
        mRecommendView.setNeedHandleActionMoveEvent(mNeedHandleActionMove);
        mRecommendView.setInnerFragmentChangeListener(new RecommedInnerFragmentChangeListener() {
            @Override
            public void innerFragmentChanged(RecommendInnerFragment fragment) {
                if (mInnerChangeListener != null && fragment != null && fragment.getRecyclerView() != null) {
                    mInnerChangeListener.innerRecycleViewChanged(fragment.getRecyclerView());
                }
            }
        });
        RecyclerView current = mRecommendView.getCurrentRecyclerView();
        if (mInnerChangeListener != null && current != null) {
            mInnerChangeListener.innerRecycleViewChanged(current);
        }
    }

    @Override
    public LogisticDetailRecycleOnTouchListener getLogisticDetailRecycleOnTouchListener() {
        return new LogisticDetailRecycleOnTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_MOVE) {
                    onContainerScroll();
                }
            }
        };
    }

    @Override
    public boolean checkViewIsRecommendView(View view) {
        return view != null && view == mRecommendView;
    }

    /**
     * True while no part of the view is on screen.
     */
    @Override
    public boolean checkLogisticFeedsOutScreen(View view) {
        if (view == null) {
            return true;
        }
        return !view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Tracks where the recommend area shows up: its top on screen and how far the detail list was
     * scrolled to bring it there.
     */
    @Override
    public void trackFeedsPosition(Context context, View feedsView, int scrollOffset, HashMap<String, String> params) {
        HashMap<String, String> props = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        if (feedsView != null) {
            int[] location = new int[2];
            feedsView.getLocationOnScreen(location);
            props.put("feedsTop", String.valueOf(location[1]));
        }
        props.put("scrollOffset", String.valueOf(scrollOffset));
        if (mPackage != null && !props.containsKey("mailNo")) {
            props.put("mailNo", mPackage.mailNo);
        }
        SpmTracker.sendPageFieldClickWithProps(PAGE_NAME, "detail_feeds_position", props);
    }

    @Override
    public void showRewardView(RecyclerView recyclerView) {
        if (mRecommendView != null) {
            mRecommendView.updateRecommendRedPacketShow(mRewardData != null);
        }
    }

    @Override
    public void updateFeedsRewardData(JSONObject rewardData) {
        mRewardData = rewardData;
        tryToCheckRpFloatBallStatus();
    }

    /**
     * The reward query answered with this (null when it failed). With no answer the red packet
     * goes; an answer is shown once updateFeedsRewardData brings it.
     */
    @Override
    public void setFeedsRewardDataHadBack(String rewardHadBack) {
        if (TextUtils.isEmpty(rewardHadBack)) {
            mRewardData = null;
            tryToCheckRpFloatBallStatus();
        }
    }

    @Override
    public void trackFeedsRewardLottieShow() {
        if (mRewardData != null) {
            SpmTracker.sendPageFieldClick(PAGE_NAME, "detail_feeds_reward_display");
        }
    }

    @Override
    public void tryToCheckRpFloatBallStatus() {
        if (mRecommendView != null && mRecommendView.isAttached()) {
            mRecommendView.updateRecommendRedPacketShow(mRewardData != null);
        }
    }

    /**
     * This recommend area has no seller group row.
     */
    @Override
    public boolean showSellerGroupItemView() {
        return false;
    }

    @Override
    public AbsLogisticListViewItem getSellerGroupItemView(Context context) {
        return null;
    }

    @Override
    public void destroy() {
        if (mRecommendView != null) {
            ViewParent parent = mRecommendView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRecommendView);
            }
            mRecommendView.setAttached(false);
            mRecommendView = null;
        }
        mInnerChangeListener = null;
        mParentRecyclerView = null;
        mAdapter = null;
    }
}
