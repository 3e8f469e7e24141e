/*
 * Binds each unpaid send order into a list row showing the receiver name and address, the creation
 * time, a hint, and one action chosen by the pay code in the order's base info. With pay code
 * "canpay", only the pay button shows, and it hands the order code and corporation nick to the
 * hosting activity's payOrder. With "payed", neither button shows. Any other pay code shows cancel
 * only when the order can be cancelled, and a confirm dialog then calls the presenter's
 * cancelStationOrder. Rows are recycled, so each branch sets both button visibilities and the hint
 * text, and every row with base info opens a web detail page for its order code.
 */
package com.milavan.wireless.custom.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.activities.SendNoPaymentActivity;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;

public class SendNoPaymentListAdapter extends CNBaseAdapter<TBSenderOrderInfoItem> {

    /**
     * Fallback detail-page address, used when the Orange config has no value for key
     * schoolZhongbaoOrderDetail in namespace station; the order code is appended as an orderCode
     * query parameter.
     */
    private static final String SCHOOL_ZHONGBAO_ORDER_DETAIL = "http://h5.orders.example/lnn/lnn-orderDetail.html";

    public SendNoPaymentListAdapter(Context ctx, IAdapterCallback callback) {
        super(ctx, callback);
    }

    @Override
    public View onBindItemViewHolder(int position, View view, ViewGroup parent) {
        TBSenderOrderInfoItem orderInfoItem = (TBSenderOrderInfoItem) getItem(position);
        ItemHolder holder;

        // A new row and holder are made when there is no view to reuse or its tag holds some other
        // type; otherwise the cached holder spares repeated findViewById lookups.
        if (view == null || !(view.getTag() instanceof ItemHolder)) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.send_no_payment_list_item, parent, false);
            holder = new ItemHolder();

            holder.receiverName = (TextView) view.findViewById(R.id.send_no_payment_recv_name);
            holder.receiverAddress = (TextView) view.findViewById(R.id.send_no_payment_recv_address);
            holder.orderGmtCreate = (TextView) view.findViewById(R.id.send_no_payment_order_gmt_create);
            holder.hintText = (TextView) view.findViewById(R.id.send_no_payment_hint);
            holder.cancelButton = (Button)view.findViewById(R.id.btn_send_no_payment_cancel_order);
            holder.payButton = (Button)view.findViewById(R.id.btn_send_no_payment_pay_order);
            holder.detailLayout = view.findViewById(R.id.send_no_payment_detail_layout);

            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        // Without base info the row is cleared and its actions are hidden or removed; a toast is
        // shown, once for each bind of such an item.
        if (orderInfoItem.getBaseInfo() == null) {
            holder.receiverName.setText("");
            holder.receiverAddress.setText("");
            holder.orderGmtCreate.setText("");
            holder.hintText.setText("");
            holder.cancelButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.detailLayout.setOnClickListener(null);
            ToastUtil.show(mContext, "数据异常");
        }else {

            // Name and address are set only when present. When absent, the view is cleared.
            if (orderInfoItem.getReceiver() != null && orderInfoItem.getReceiver().getName() != null) {
                holder.receiverName.setText(orderInfoItem.getReceiver().getName());
            } else {
                holder.receiverName.setText("");
            }

            if (orderInfoItem.getReceiver() != null && orderInfoItem.getReceiver().getAddress() != null) {
                holder.receiverAddress.setText(orderInfoItem.getReceiver().getAddress());
            } else {
                holder.receiverAddress.setText("");
            }

            if (orderInfoItem.getBaseInfo().getGmtCreate() != null) {
                // The label string comes first and the raw gmtCreate text is appended unchanged,
                // so the row shows the label followed by the server's time string as sent.
                StringBuilder gmtOrderCreate = new StringBuilder(mContext.getString(R.string.send_no_payment_order_gmt_create_lable)).append(orderInfoItem.getBaseInfo().getGmtCreate());
                holder.orderGmtCreate.setText(gmtOrderCreate);
            }

            // Captured as final locals so the click listeners built below use this item's values
            // at bind time.
            final String senderType = orderInfoItem.getBaseInfo().getSenderType();
            final String senderOrderCode = orderInfoItem.getBaseInfo().getSenderOrderCode();
            final String corporationAlipayNick = orderInfoItem.getBaseInfo().getCorporationAlipayNick();

            // Pay codes are compared case-sensitively, and calling equals on the literal sends a
            // null pay code to the last branch instead of throwing.
            if ("canpay".equals(orderInfoItem.getBaseInfo().getPayCode())) {
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.hintText.setText(mContext.getString(R.string.sender_no_payment_pay_order_hint));

                holder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is logged first, then the context is cast to
                        // SendNoPaymentActivity, so paying depends on the adapter having been
                        // built with that activity.
                        MilavanStatistics.ctrlClick("sendpay_onlinepay");
                        ((SendNoPaymentActivity) mContext).payOrder(senderOrderCode, corporationAlipayNick);
                    }
                });

            } else if ("payed".equals(orderInfoItem.getBaseInfo().getPayCode())) {
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.hintText.setText(mContext.getString(R.string.send_no_payment_payed));
            } else {
                holder.payButton.setVisibility(View.GONE);

                if (orderInfoItem.getBaseInfo().isCanCancel()) {
                    // a recycled row may have hidden the cancel button
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.hintText.setText(mContext.getString(R.string.sender_no_payment_goto_station));

                    holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // With no order code the tap does nothing; otherwise the order is
                            // cancelled only after the positive button of the confirm dialog.
                            if (senderOrderCode != null) {
                                new AlertDialog.Builder(mContext)
                                        .setTitle(mContext.getString(R.string.sender_detail_op_cancelorder))
                                        .setMessage(mContext.getString(R.string.sender_confirm_cancel_order))
                                        .setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The instanceof guard makes the confirmation do
                                                // nothing when the context is some other activity.
                                                if (mContext instanceof SendNoPaymentActivity) {
                                                    ((SendNoPaymentActivity) mContext).getPresenter().cancelStationOrder(senderType, senderOrderCode);
                                                }
                                            }
                                        }).setNegativeButton(mContext.getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }
                                ).create().show();
                            }
                        }
                    });
                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.hintText.setText("");
                }
            }

            // Java string concatenation turns a null order code into the text null in the
            // orderCode parameter.
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WVNavhelper.gotoWVWebView(mContext, OrangeConfig.getInstance().getConfig("station", "schoolZhongbaoOrderDetail", SCHOOL_ZHONGBAO_ORDER_DETAIL) + "?orderCode=" + senderOrderCode);
                }
            });
        }

        return view;
    }

    /**
     * Holds one row's views, stored as the row view's tag and read back when the view is reused.
     */
    class ItemHolder {
        TextView receiverName;
        TextView receiverAddress;
        TextView orderGmtCreate;
        TextView hintText;
        Button cancelButton;
        Button payButton;
        View detailLayout;
    }
}
