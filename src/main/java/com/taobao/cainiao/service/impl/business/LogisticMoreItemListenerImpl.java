/*
 * Builds and caches the "more" view and the "more attention" view for the logistics detail page,
 * one of each per listener. setFunctionData pushes package data into the "more" view, so
 * getMoreView must run first.
 */
package com.taobao.cainiao.service.impl.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticMoreAttentionView;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticMoreView;
import com.taobao.cainiao.service.business.LogisticMoreItemListener;

public class LogisticMoreItemListenerImpl extends LogisticBaseViewListenerImpl implements LogisticMoreItemListener {
    private LogisticMoreView mMoreView;
    private LogisticMoreAttentionView mMoreAttentionView;

    @Override
    public View getMoreView() {
        // Created lazily and reused, so every call returns the same view instance.
        if (mMoreView == null) {
            mMoreView = new LogisticMoreView(mContext);
            // Wrap-content width and match-parent height, set as LinearLayout params, so the
            // parent is expected to be a LinearLayout.
            mMoreView.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mMoreView;
    }

    @Override
    public void setFunctionData(LogisticsPackageDO data) {
        // Before getMoreView has created the view, this call does nothing and the data is not
        // kept.
        if (mMoreView != null) {
            mMoreView.setBagDatas(data);
        }
    }

    @Override
    public View getMoreAttentionView(LogisticsPackageDO lpdo, long actualTime) {
        // setData runs only when the view is first created; later calls return that view without
        // applying the new lpdo or actualTime.
        if (mMoreAttentionView == null) {
            mMoreAttentionView = new LogisticMoreAttentionView(mContext);
            mMoreAttentionView.setData(lpdo, actualTime);
        }
        return mMoreAttentionView;
    }
}
