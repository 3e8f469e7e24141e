/*
 * Shows a notice card in the logistics detail list by passing the LogisticsPackageDO stored under
 * "notice_card_template" to a LogisticDetailTipsView, together with the JS manager given at
 * construction. Its vertical margins depend on whether LogisticDetailDataUtil.isShowMap is true
 * for the shared package data from LogisticDetailDataManager. When the map shows, the top margin
 * is 0 and the bottom is 9dp. When it does not, the top is 9dp and the bottom is 0.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTipsView;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.milavan.wireless.utils.DensityUtil;
import java.util.Map;

public class LogisticDetailExceptionTipsItemView extends AbsLogisticListViewItem {
    private Context mContext;
    private LogisticDetailJsManager mJSManager;
    private LogisticDetailTipsView mTipsView;

    public LogisticDetailExceptionTipsItemView(Context context, LogisticDetailJsManager jsManager) {
        super(context);
        mContext = context;
        mJSManager = jsManager;
    }

    @Override
    protected View init() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_exception_tips_item_layout, null);
    }

    @Override
    public void setData(Map<String, Object> data) {
        // If the item has no view yet or the key is absent, it returns early and leaves whatever
        // the tips view last showed.
        if (mView == null || !data.containsKey("notice_card_template")){
            return;
        }
        mTipsView = (LogisticDetailTipsView)mView.findViewById(R.id.tips_view);
        LogisticsPackageDO item = (LogisticsPackageDO) data.get("notice_card_template");
        // The first argument is passed as null; only the package object and the JS manager are
        // supplied.
        mTipsView.setData(null, item, mJSManager);
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getLeftMargin() {
        return DensityUtil.dip2px(mContext, 6.0f);
    }

    @Override
    public int getBottomMargin() {
        // getBottomMargin and getTopMargin test the same condition with opposite results, so
        // exactly one of them is 9dp. Both read the package data at the moment layout asks.
        if (!LogisticDetailDataUtil.isShowMap(LogisticDetailDataManager.getPackageData())){
            return 0;
        } else {
            return DensityUtil.dip2px(mContext, 9.0f);
        }
    }

    @Override
    public int getRightMargin() {
        return DensityUtil.dip2px(mContext, 6.0f);
    }

    @Override
    public int getTopMargin() {
        if (LogisticDetailDataUtil.isShowMap(LogisticDetailDataManager.getPackageData())){
            return 0;
        } else {
            return DensityUtil.dip2px(mContext, 9.0f);
        }
    }
}
