/*
 * Binds send-order records to list rows. The list mixes real orders with header entries whose
 * orderId is literally "finished" or "unfinished". A header entry shows the tag layout with its
 * section title and hides the order body. A real order fills in the receiver, status text and
 * color, creation date and time, type label and order id. Each row then chooses the separator
 * below it by looking at the next entry: a wave line before the "finished" header, a plain divider
 * before anything else, and none for the last row. Items come from the inherited mList, and
 * resources come from the inherited mContext.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.CustomInfo;
import com.milavan.wireless.mtop.business.response.data.OrderInfo;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.domain.SenderOrderInfoUtil;

import java.text.SimpleDateFormat;

/**
 * 寄件记录列表适配器
 */
public class SendRushRecordListAdapter extends CNBaseAdapter<OrderInfo> {

    /**
     * Any entry whose orderId equals one of these strings is drawn as a section header rather than
     * an order.
     */
    public static final String RECORD_TYPE_FINISHED = "finished";
    public static final String RECORD_TYPE_UNFINISHED = "unfinished";

    /**
     * Compared with orderType to choose the type label. Any other value leaves the label's current
     * text unchanged.
     */
    public static final int SEND_PACKAGE_RUSH = 1;
    public static final int SEND_PACKAGE_RESERVATION = 2;

    /**
     * Passes the arguments to the base adapter, which handles the callback and auto-loading.
     */
    public SendRushRecordListAdapter(Context context, IAdapterCallback callback, boolean isAutoLoadMore) {
        super(context, callback, isAutoLoadMore);
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view is reused only when its tag is this ViewHolder. Any other view is
        // discarded, and a fresh row is inflated.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.list_item_send_rush_record, null);

            viewHolder = new ViewHolder();
            viewHolder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_item);
            viewHolder.layoutTag = (LinearLayout) convertView.findViewById(R.id.layout_tag);
            viewHolder.recordDate = (TextView) convertView.findViewById(R.id.record_date);
            viewHolder.recordTime = (TextView) convertView.findViewById(R.id.record_time);
            viewHolder.recordType = (TextView) convertView.findViewById(R.id.record_type);
            viewHolder.recordStatus = (TextView) convertView.findViewById(R.id.record_status);
            viewHolder.receiverName = (TextView) convertView.findViewById(R.id.receiver_name);
            viewHolder.receiverAddress = (TextView) convertView.findViewById(R.id.receiver_address);
            viewHolder.cpOrderIdLayout = (LinearLayout) convertView.findViewById(R.id.cp_order_id_layout);
            viewHolder.cpOrderId = (TextView) convertView.findViewById(R.id.cp_order_id);
            viewHolder.recordTagText = (TextView) convertView.findViewById(R.id.record_tag_text);
            viewHolder.waveLine = (ImageView) convertView.findViewById(R.id.wave_line);
            viewHolder.divideLine = convertView.findViewById(R.id.divide_line);
            convertView.setTag(viewHolder);
        }

        OrderInfo info = mList.get(position);
        // A null entry gets no binding and no separator update; the view is returned as it came.
        if (info != null) {
            if (info.orderId.equals(RECORD_TYPE_UNFINISHED) || info.orderId.equals(RECORD_TYPE_FINISHED)) {
                viewHolder.layoutTag.setVisibility(View.VISIBLE);
                viewHolder.layoutItem.setVisibility(View.GONE);

                if (info.orderId.equals(RECORD_TYPE_UNFINISHED)) {
                    // Title for the unfinished-orders section.
                    viewHolder.recordTagText.setText("未完成订单");
                } else if (info.orderId.equals(RECORD_TYPE_FINISHED)) {
                    // Title for the finished-orders section.
                    viewHolder.recordTagText.setText("已完成订单");
                }
            } else {
                viewHolder.layoutTag.setVisibility(View.GONE);
                viewHolder.layoutItem.setVisibility(View.VISIBLE);

                CustomInfo receiver = info.receiver;
                if (receiver != null) {
                    // A blank name or address leaves that TextView's current text untouched.
                    if (StringUtil.isNotBlank(receiver.name)) {
                        viewHolder.receiverName.setText(receiver.name);
                    }

                    if (StringUtil.isNotBlank(receiver.address)) {
                        StringBuilder builder = new StringBuilder();
                        if (StringUtil.isNotBlank(receiver.provName)) {
                            builder.append(receiver.provName);
                        }
                        if (StringUtil.isNotBlank(receiver.cityName)) {
                            builder.append(receiver.cityName);
                        }
                        if (StringUtil.isNotBlank(receiver.areaName)) {
                            builder.append(receiver.areaName);
                        }
                        // The pieces are joined with no separators. For example, provName "A",
                        // cityName "B", a blank areaName and address "C1" give "ABC1".
                        builder.append(receiver.address);
                        viewHolder.receiverAddress.setText(builder.toString());
                    }
                }

                if (StringUtil.isNotBlank(info.orderStatusDesc)) {
                    viewHolder.recordStatus.setText(info.orderStatusDesc);
                } else {
                    // Cleared explicitly, so a recycled row does not keep an earlier status.
                    viewHolder.recordStatus.setText("");
                }

                if (info.createTime != null) {
                    // Uses the default locale and time zone. For example, 9:05 in the morning
                    // shows as "09:05" in the time view.
                    SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日");
                    String dateText = sdfDate.format(info.createTime);
                    viewHolder.recordDate.setText(dateText);

                    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                    String timeText = sdfTime.format(info.createTime);
                    viewHolder.recordTime.setText(timeText);
                } else {
                    viewHolder.recordDate.setText("");
                    viewHolder.recordTime.setText("");
                }

                if (info.orderType == SEND_PACKAGE_RUSH) {
                    // Label for orderType 1.
                    viewHolder.recordType.setText("抢单寄件");
                } else if (info.orderType == SEND_PACKAGE_RESERVATION) {
                    // Label for orderType 2.
                    viewHolder.recordType.setText("指定快递公司");
                }
                if (StringUtil.isNotBlank(info.orderId)) {
                    viewHolder.cpOrderIdLayout.setVisibility(View.VISIBLE);
                    viewHolder.cpOrderId.setText(info.orderId);
                } else {
                    // A blank orderId hides the whole id row.
                    viewHolder.cpOrderIdLayout.setVisibility(View.GONE);
                }
                SenderOrderInfoUtil.RESERVATION_ORDER_STATUS statusEnum =
                        SenderOrderInfoUtil.getReservationOrderStatus("" + info.orderStatus);
                if (statusEnum == SenderOrderInfoUtil.RESERVATION_ORDER_STATUS.canceled) {
                    viewHolder.recordStatus.setTextColor(mContext.getResources().getColor(R.color.send_record_canceled_color));
                } else {
                    viewHolder.recordStatus.setTextColor(mContext.getResources().getColor(R.color.send_record_waitsend_bgcolor));
                }
                // Every branch of this switch sets the color, so its choice replaces the
                // enum-based one above. Statuses 0 and 20 use the wait-send color, and every
                // unlisted status uses the canceled color.
                switch ((int) info.orderStatus) {
                    case 0:
                        viewHolder.recordStatus.setTextColor(mContext.getResources().getColor(R.color.send_record_waitsend_bgcolor));
                        break;
                    case 20:
                        viewHolder.recordStatus.setTextColor(mContext.getResources().getColor(R.color.send_record_waitsend_bgcolor));
                        break;
                    case 30:
                    case 40:
                        // For statuses 30 and 40, a payState of 0 keeps the wait-send color, and
                        // any other payState switches to the canceled color.
                        if (info.payState == 0) {
                            viewHolder.recordStatus.setTextColor(mContext.getResources().getColor(R.color.send_record_waitsend_bgcolor));
                        } else {
                            viewHolder.recordStatus.setTextColor(mContext.getResources().getColor(R.color.send_record_canceled_color));
                        }
                        break;
                    default:
                        //其余状态使用已取消的文字颜色
                        viewHolder.recordStatus.setTextColor(mContext.getResources().getColor(R.color.send_record_canceled_color));
                        break;
                }
            }

            // Both separators are hidden first so a recycled row starts clean. The last row keeps
            // neither.
            viewHolder.waveLine.setVisibility(View.GONE);
            viewHolder.divideLine.setVisibility(View.GONE);
            // Example: for [unfinished header, order X, finished header, order Y], the header and
            // Y rows differ. The header row shows a divider, X shows the wave line, and Y shows
            // nothing.
            if (mList.size() > position + 1) {
                OrderInfo nextInfo = mList.get(position + 1);
                if (nextInfo != null && nextInfo.orderId.equals(RECORD_TYPE_FINISHED)) {
                    viewHolder.waveLine.setVisibility(View.VISIBLE);
                    Drawable drawable = viewHolder.waveLine.getBackground();
                    if (drawable != null && drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        // mutate() stops the tile-mode change from spreading to other drawables
                        // that share the same resource state. REPEAT tiles the bitmap horizontally
                        // across the view's width.
                        bitmapDrawable.mutate();
                        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
                    }
                } else {
                    viewHolder.divideLine.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Stored as the row's tag; the instanceof check above relies on this type.
     */
    class ViewHolder {
        public RelativeLayout layoutItem;
        public LinearLayout layoutTag;
        public TextView recordDate;
        public TextView recordTime;
        public TextView recordType;
        public TextView recordStatus;
        public TextView receiverName;
        public TextView receiverAddress;
        public LinearLayout cpOrderIdLayout;
        public TextView cpOrderId;
        public TextView recordTagText;
        public ImageView waveLine;
        public View divideLine;
    }
}
