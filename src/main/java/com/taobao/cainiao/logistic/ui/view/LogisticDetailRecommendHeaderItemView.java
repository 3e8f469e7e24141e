/*
 * Supplies a static header row for the logistics detail list: it only inflates a fixed layout,
 * ignores any data passed to setData and returns null from getData, so it holds no state.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;

import java.util.Map;

public class LogisticDetailRecommendHeaderItemView extends AbsLogisticListViewItem {

    private Context mContext;

    public LogisticDetailRecommendHeaderItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View init() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_recommend_header_layout, null);
    }

    @Override
    public void setData(Map<String, Object> data) {
    }

    @Override
    public Object getData() {
        return null;
    }

}
