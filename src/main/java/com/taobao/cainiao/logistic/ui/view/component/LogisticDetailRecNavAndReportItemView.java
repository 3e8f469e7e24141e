/*
 * List item that hosts two child views, a user report view and a recommend-nav view, and binds
 * both from one data map. Clicking the recommend-nav view, when the package carries an ad for the
 * recommend-nav pit, first animates the list to its topmost state, then after a short delay
 * reports the ad and scrolls the adapter's recommend header to the top. All list access goes
 * through getRecyclerView(), with type checks that end the click quietly when the list, layout
 * manager or adapter is not the expected custom class.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;

import java.util.Map;

/**
 * 容器item，同时承载用户上报视图和推荐导航视图。
 */

public class LogisticDetailRecNavAndReportItemView extends AbsLogisticListViewItem {

    /**
     * Kept across setData calls: when the map has no logistics_package_id, the previous id is
     * passed to the report view.
     */
    private long packageId;
    private Context mContext;

    public LogisticDetailRecNavAndReportItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected View init() {
        // Inflated with a null parent, so the layout's root is not attached to a container here.
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_user_recnav_report_item_layout, null);
    }

    @Override
    public void setData(Map<String, Object> map) {
        // Nothing is bound until the view exists and the map carries the package data under
        // logisticDetailAllData.
        if (mView != null && map.containsKey("logisticDetailAllData")) {
            if (map.containsKey("logistics_package_id")) {
                // This unboxing cast requires the stored value to be a Long; any other type throws
                // ClassCastException.
                packageId = (long) map.get("logistics_package_id");
            }

            final LogisticsPackageDO logisticsPackageDO = (LogisticsPackageDO) map.get("logisticDetailAllData");

            // 用户上报
            LogisticDetailUserReportView userReportView = (LogisticDetailUserReportView) mView.findViewById(R.id.user_reprot_view);
            userReportView.setData(logisticsPackageDO, packageId);

            // 推荐导航
            LogisticDetailRecNavView recNavView = (LogisticDetailRecNavView) mView.findViewById(R.id.rec_nav_view);
            recNavView.setData(logisticsPackageDO);


            recNavView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click does nothing unless the package has a non-empty ADS_SERVICE_V2
                    // list.
                    if (logisticsPackageDO != null && logisticsPackageDO.extPackageAttr != null && logisticsPackageDO.extPackageAttr.ADS_SERVICE_V2 != null && logisticsPackageDO.extPackageAttr.ADS_SERVICE_V2.size() != 0){

                        // Picks the ad entry for the recommend-nav pit; null means the package has
                        // no such pit, and the click is ignored.
                        final LdAdsCommonEntity adData = LogisticDetailAdsTypeManager.getTargetPitEntity(logisticsPackageDO.extPackageAttr.ADS_SERVICE_V2, "logistic_detail_recommend_nav");
                        if (adData != null){
                            // Only the custom LogisticDetailRecycleView offers startScrollAnim, so
                            // any other host list ends the click here.
                            if (getRecyclerView() == null || !(getRecyclerView() instanceof LogisticDetailRecycleView)){
                                return;
                            }

                            ((LogisticDetailRecycleView)getRecyclerView()).startScrollAnim(LogisticDetailRecycleView.TOPEST_STATUS);
                            // The report and jump run 100 ms later on the list's message queue,
                            // after the scroll animation has been started.
                            getRecyclerView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                   // The ad report is sent before the type checks below, so it
                                   // happens even when the jump is skipped.
                                   LogisticDetailAdvertiseReportManager.getInstance().report(mContext, adData.utLdArgs);
                                    // 跳入推荐导航项
                                    if (getRecyclerView().getLayoutManager() == null || !(getRecyclerView().getLayoutManager() instanceof LogisticDetailRecycleViewLayoutManager) ||
                                            getRecyclerView().getAdapter() == null || !(getRecyclerView().getAdapter() instanceof LogisticDetailRecycleAdapter)){
                                        return;
                                    }

                                    LogisticDetailRecycleViewLayoutManager layoutManager = (LogisticDetailRecycleViewLayoutManager) getRecyclerView().getLayoutManager();
                                    LogisticDetailRecycleAdapter adapter = (LogisticDetailRecycleAdapter) getRecyclerView().getAdapter();
                                    // An offset of 0 places the recommend header at the top edge
                                    // of the list.
                                    layoutManager.scrollToPositionWithOffset(adapter.getRecommendHeaderPos(), 0);
                                }
                            }, 100);
                        }
                    }
                }
            });
        }
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getLeftMargin() {
        return 0;
    }

}
