/*
 * List item that hosts a LogisticDetailSendCardInfoView and passes it the package stored under
 * "logisticDetailAllData" in the data map, with 10 dp margins on every side.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.milavan.wireless.utils.DensityUtil;
import java.util.Map;

public class LogisticDetailSendCardView extends AbsLogisticListViewItem {
    private ViewGroup mRootView;
    private LogisticDetailSendCardInfoView mSendCardInfoView;

    public LogisticDetailSendCardView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View init() {
        // Inflated without a parent, so the row's own root layout params are left for the list to
        // assign.
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_send_card_layout, null);
        mSendCardInfoView = (LogisticDetailSendCardInfoView) mRootView.findViewById(R.id.send_card_info_area);
        // Logged once per init call, at view creation rather than when data arrives.
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "requiredSendCardShow");
        return mRootView;
    }

    @Override
    public void setData(Map<String, Object> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // The value must be a LogisticsPackageDO; passing false lets the info view show its own
        // logo whenever the card supplies one.
        if (data.containsKey("logisticDetailAllData")) {
            LogisticsPackageDO allData = (LogisticsPackageDO) data.get("logisticDetailAllData");
            mSendCardInfoView.setData(allData, false);
        }
    }

    @Override
    public int getLeftMargin() {
        return DensityUtil.dip2px(mContext, 10);
    }

    @Override
    public int getRightMargin() {
        return DensityUtil.dip2px(mContext, 10);
    }

    @Override
    public int getTopMargin() {
        return DensityUtil.dip2px(mContext, 10);
    }

    @Override
    public int getBottomMargin() {
        return DensityUtil.dip2px(mContext, 10);
    }

    @Override
    public Object getData() {
        return null;
    }
}
