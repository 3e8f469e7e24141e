package com.taobao.cainiao.service.business;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import java.util.Map;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailRecommendBusinessImpl; registered by name with the service managers.
 */
public interface LogisticDetailRecommendBusiness extends CommonService {
    void init(Activity mActivity, LogisticDetailRecycleView recyclerView, LogisticDetailRecycleAdapter recycleAdapter);
    RecyclerView.ViewHolder createViewHolder(boolean isContent, RecyclerView parent);
    void bindViewHolder(int position, RecyclerView.ViewHolder holder);
    void reset();
    RecyclerView.ItemDecoration createItemDecoration(Context context);
    void setPackageData(LogisticsPackageDO data);
    void loadRecommendData(String source, int pageIndex);
    void loadMoreRecommend();
    void hideFeedBackView();
    void checkBottomReward(RecyclerView recyclerView);
    int getRecommendItemCount();
    void setExtraData(Map<String, Object> data);
    int getSpanCount();
    AbsLogisticListViewItem createViewItem(Context context);
    boolean isEnabled();
}
