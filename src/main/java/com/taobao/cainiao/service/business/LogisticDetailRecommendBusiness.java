package com.taobao.cainiao.service.business;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;

import java.util.HashMap;
import java.util.Map;

import com.taobao.cainiao.service.base.CommonService;

/**
 * The recommend ("guess you like") area at the end of the logistic detail list. Implemented by
 * LogisticDetailNewRecommendBusinessImpl, which LogisticManager registers by name.
 */
public interface LogisticDetailRecommendBusiness extends CommonService {
    void initRecommend(Activity activity, RecyclerView parentRecyclerView, RecyclerView.Adapter adapter);
    RecyclerView.ViewHolder getRecommendViewHolder(boolean isContent, RecyclerView parent);
    void onBindViewHolder(int position, RecyclerView.ViewHolder holder);
    int getRecommendViewCount();
    RecyclerView.ItemDecoration getItemDecoration(Context context);
    int getSpanCount();
    void setLDData(LogisticsPackageDO data);
    void requestRecommendData(Map<String, Object> params);
    void getRecommendData(String source, int pageIndex);
    void refreshRecommendView();
    void loadMore();
    View getRecommendView();
    View getJudgeLayout();
    void scrollLDContentAndHandlerRecommendParentScroll();
    void onContainerScroll();
    void onTouch();
    void setInnerRecycleViewNestedScrollingEnabled(boolean enabled);
    void setNeedHandleActionMoveEvent(boolean need);
    void setInnerFragmentChangeListener(LDRecommedInnerRecyclerViewChangeListener listener);
    LogisticDetailRecycleOnTouchListener getLogisticDetailRecycleOnTouchListener();
    boolean checkViewIsRecommendView(View view);
    boolean checkLogisticFeedsOutScreen(View view);
    void trackFeedsPosition(Context context, View feedsView, int scrollOffset, HashMap<String, String> params);
    void showRewardView(RecyclerView recyclerView);
    void updateFeedsRewardData(JSONObject rewardData);
    void setFeedsRewardDataHadBack(String rewardHadBack);
    void trackFeedsRewardLottieShow();
    void tryToCheckRpFloatBallStatus();
    boolean showSellerGroupItemView();
    AbsLogisticListViewItem getSellerGroupItemView(Context context);
    void destroy();
}
