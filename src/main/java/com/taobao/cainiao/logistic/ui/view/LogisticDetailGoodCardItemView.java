/*
 * Shows a goods header for one logistics package in a list row. setData reads the package object
 * and an optional package id from the map, finds the header in the inflated view and hands both to
 * it. The same header is kept in a field so hideKeyBoard can forward touch events to it, which
 * only works after a setData call has found it.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticGoodHeader;

import java.util.Map;

public class LogisticDetailGoodCardItemView extends AbsLogisticListViewItem {

    private Context mContext;
    /**
     * Stays 0 until a map carries the id, and keeps the last id when a later map omits it.
     */
    private long packageId;
    private LogisticGoodHeader goodHeaderView;

    public LogisticDetailGoodCardItemView(Context context){
        super(context);
        this.mContext = context;
    }
    @Override
    protected View init() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_good_card_item_layout, null);
    }


    @Override
    public void setData(Map<String, Object> data) {
        // Nothing is bound until the base view exists.
        if (mView == null) {
            return;
        }
        if (data.containsKey("logisticDetailAllData")) {
            if (data.containsKey("logistics_package_id")) {
                // The value must be a Long; any other type throws on the cast.
                packageId = (Long) data.get("logistics_package_id");
            }
            // Looked up again on each bind and cached for hideKeyBoard.
            goodHeaderView = (LogisticGoodHeader) mView.findViewById(R.id.good_header_view);
            if (data.containsKey("logisticDetailAllData")) {
                LogisticsPackageDO lpdo = (LogisticsPackageDO) data.get("logisticDetailAllData");
                goodHeaderView.setData(lpdo, packageId);
            }
        }
    }

    /**
     * 隐藏物流名称修改底部
     */
    public void hideKeyBoard(MotionEvent event){
        // Touch events that arrive before the first successful setData are dropped.
        if(goodHeaderView != null){
            goodHeaderView.handleFunctionEvent(event);
        }
    }

    @Override
    public Object getData() {
        return null;
    }
}
