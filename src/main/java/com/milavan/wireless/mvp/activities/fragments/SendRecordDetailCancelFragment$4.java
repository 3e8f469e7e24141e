/*
 * Click handler for the online-pay button. It records a senddetail_pay click and, when the order
 * has both order info and base info, passes the sender order code and the corporation Alipay nick
 * to the fragment's payOrder, which shows the payment popup. If either part is missing, the click
 * only records the statistic.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendRecordDetailCancelFragment$4 implements View.OnClickListener {
	final SendRecordDetailCancelFragment fragment;
	final TBStationSenderOrderModel orderModel;

    SendRecordDetailCancelFragment$4(SendRecordDetailCancelFragment fragment, TBStationSenderOrderModel orderModel) {
        this.fragment = fragment;
        this.orderModel = orderModel;
    }

    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        TBStationSenderOrderModel model = this.orderModel;
        MilavanStatistics.ctrlClick("senddetail_pay");
        // An empty code or nick is not checked here; payOrder rejects either one with a toast.
        if (model.getOrderInfoItem() != null) {
            TBSenderOrderInfoItem orderInfoItem = model
                    .getOrderInfoItem();
            if (orderInfoItem.getBaseInfo() != null) {
                String senderOrderCode = model.getOrderInfoItem().getBaseInfo()
                        .getSenderOrderCode();
                String alipayNick = model.getOrderInfoItem()
                        .getBaseInfo().getCorporationAlipayNick();
                this.fragment.payOrder(senderOrderCode, alipayNick);
            }
        }
    }
}
