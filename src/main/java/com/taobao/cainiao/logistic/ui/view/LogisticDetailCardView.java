/*
 * Renders a logistics package detail card in a list row: init inflates the card layout and keeps
 * it in cardItemLayout, and setData pulls the package object out of the data map and passes it to
 * that layout, so setData depends on init having run first.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailCardItemLayout;

import java.util.Map;

public class LogisticDetailCardView extends AbsLogisticListViewItem {
    private Context mContext;
    private LogisticDetailCardItemLayout cardItemLayout;
    public LogisticDetailCardView(Context context){
        super(context);
        this.mContext = context;
    }

    @Override
    protected View init() {
        // The layout's root must be a LogisticDetailCardItemLayout or the cast throws; with no
        // parent given, the root's own layout attributes are not applied.
        cardItemLayout = (LogisticDetailCardItemLayout) LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_card_item_layout_wrap, null);
        return cardItemLayout;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Each early return leaves the card showing whatever it was last given.
        if(data == null){
            return;
        }
        if (data.size() == 0) {
            return;
        }
        if (!data.containsKey("logisticDetailAllData")) {
            return;
        }
        // A value under this key of another type throws ClassCastException.
        LogisticsPackageDO lpdo = (LogisticsPackageDO) data.get("logisticDetailAllData");
        if (lpdo == null) {
            return;
        }
        cardItemLayout.setData(lpdo);
    }

    @Override
    public Object getData() {
        return null;
    }
}
