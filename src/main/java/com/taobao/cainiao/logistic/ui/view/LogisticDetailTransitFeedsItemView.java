/*
 * Hosts a LogisticDetailTransitFeedsView inflated from the feeds layout and passes it the package
 * object stored under logisticDetailAllData. All four margins are zero and getData returns null.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTransitFeedsView;

import java.util.Map;

/**
 * 中转Feeds Item
 */
public class LogisticDetailTransitFeedsItemView extends AbsLogisticListViewItem {

    public LogisticDetailTransitFeedsItemView(Context context) {
        super(context);
    }

    @Override
    protected View init() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_feeds_layout,null);
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getTopMargin() {
        return 0;
    }

    @Override
    public int getLeftMargin() {
        return 0;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getRightMargin() {
        return 0;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Does nothing for a missing view, null map or absent key; a value under the key that is
        // not a LogisticsPackageDO throws ClassCastException at the cast.
        if (mView == null || data == null) {
            return;
        }
        if (!data.containsKey("logisticDetailAllData")){
            return;
        }

        LogisticDetailTransitFeedsView transitFeedsView = (LogisticDetailTransitFeedsView)mView.findViewById(R.id.transit_view);
        LogisticsPackageDO  packageDO = (LogisticsPackageDO)data.get("logisticDetailAllData");
        transitFeedsView.setData(packageDO);
    }
}
