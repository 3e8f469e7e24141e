/*
 * Shows send records as one flat list of orders split into unfinished and finished sections. The
 * section headers are ordinary entries whose orderId is "unfinished" or "finished", and
 * getItemViewType detects them. onBindItemViewHolder then sends each position to either a header
 * layout or a content layout. getOrderStatusType classifies content rows, and
 * setOrderStatusDisplay uses that class to pick the status colour.
 */
package com.milavan.wireless.postman.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.postman.data.api.entity.PostmanCustomInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.utils.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SendRushRecordListAdapter extends CNBaseAdapter<PostmanOrderInfoEntity> {

    public static final int SEND_PACKAGE_RUSH = 1; //抢单
    public static final int SEND_PACKAGE_RESERVATION = 2; //预约单

    /**
     * Positions of the two headers as last drawn; each stays -1 until that header has been bound.
     */
    private int mUnfinishedHeadViewIndex = -1;
    private int mFinishedHeadViewIndex = -1;

    public static final int VIEW_TYPE_NO_DATA = -1;

    public static final int VIEW_TYPE_HEAD = 0;
    public static final int VIEW_TYPE_CONTENT = 1;

    public static final String RECORD_TYPE_UNFINISHED = "unfinished";
    public static final String RECORD_TYPE_FINISHED = "finished";

    public static final String TAG_HEAD = "TAG_HEAD";

    private DateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public SendRushRecordListAdapter(Context context, IAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    public PostmanOrderInfoEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // These two recycled view types match VIEW_TYPE_HEAD and VIEW_TYPE_CONTENT.
        // VIEW_TYPE_NO_DATA is -1, which AdapterView treats as a type it does not recycle.
        return 2;
    }

    /**
     * 获取订单状态类型
     * @param position 当前位置
     * @return -1 首项或已完成表头；0 未完成；1 已完成；2 已完成且订单状态为 -1
     */
    public int getOrderStatusType(int position){
        // Position 0 is always treated as a header. The finished header is recognised by its orderId.
        if(position <= 0 || (mList.get(position) != null && RECORD_TYPE_FINISHED.equals(mList.get(position).getOrderId()))){
            return -1;
        }
        // Content rows split on isHasFinished and then on orderStatus -1. For example, entries
        // [unfinished header, open order, finished header, finished order with status 3, finished
        // order with status -1] give -1, 0, -1, 1 and 2 for positions 0 to 4.
        PostmanOrderInfoEntity info = mList.get(position);
        if(info.isHasFinished()){
            if(getItem(position).getOrderStatus() != -1L){
                return 1;
            }else{
                return 2;
            }
        }else{
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list, or a position past its end, gives VIEW_TYPE_NO_DATA.
        if (mList == null || mList.size() <= 0 || mList.size() <= position) {
            return VIEW_TYPE_NO_DATA;
        } else {
            PostmanOrderInfoEntity record = mList.get(position);
            // Header entries are recognised only by their orderId text. getOrderId is called
            // without a null check, so every non-null entry needs an orderId.
            if (record != null && 
            		(record.getOrderId().equals(RECORD_TYPE_UNFINISHED) || record.getOrderId().equals(RECORD_TYPE_FINISHED))) {
                // this is head tag
                return VIEW_TYPE_HEAD;
            } else {
                return VIEW_TYPE_CONTENT;
            }
        }
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        // Both paths reuse convertView only when its tag shows it came from the same layout.
        if(getItemViewType(position) == VIEW_TYPE_HEAD) {
            return getHeadView(position, convertView, parent);
        } else {
            return getContentView(position, convertView, parent);
        }
    }

    private View getContentView(int position, View convertView, ViewGroup parent) {
        SendRecordViewHolder recordViewHolder = null;
        // A header view is tagged with a String, so the instanceof check keeps it from being
        // reused as a content row.
        if (null != convertView && convertView.getTag() instanceof SendRecordViewHolder) {
            recordViewHolder = (SendRecordViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.send_record_item, null);
            recordViewHolder = new SendRecordViewHolder();
            recordViewHolder.statusText = (TextView) convertView.findViewById(R.id.record_status);
            recordViewHolder.receiverNameText = (TextView) convertView.findViewById(R.id.receiver_name);
            recordViewHolder.receiverAddressText = (TextView) convertView.findViewById(R.id.receiver_address);
            recordViewHolder.orderIdLayout = (LinearLayout) convertView.findViewById(R.id.cp_order_id_layout);
            recordViewHolder.orderIdText = (TextView) convertView.findViewById(R.id.cp_order_id);
            recordViewHolder.orderTypeNameText = (TextView) convertView.findViewById(R.id.order_type_name_textview);
            convertView.setTag(recordViewHolder);
        }

        PostmanOrderInfoEntity sendRecord = mList.get(position);
        // A null entry returns the view unfilled, so it keeps whatever a recycled row showed.
        if (null == sendRecord) {
            return convertView;
        }
        PostmanCustomInfoEntity receiverInfo = sendRecord.getReceiver();
        // Without a receiver, the name and address fields are left unchanged.
        if(receiverInfo!= null) {
            recordViewHolder.receiverNameText.setText(receiverInfo.getName());
            recordViewHolder.receiverAddressText.setText(receiverInfo.getFullAddress());
        }

        if (sendRecord.getCreateTime() != null) {
            mTimeFormat.format(sendRecord.getCreateTime());
        }

        String orderId = sendRecord.getOrderId();
        // The order id block and the type name label are shown only for non-blank text and hidden
        // otherwise, so recycled rows do not keep old values.
        if (StringUtil.isNotBlank(orderId)) {
            recordViewHolder.orderIdLayout.setVisibility(View.VISIBLE);
            recordViewHolder.orderIdText.setText(orderId);
        } else {
            recordViewHolder.orderIdLayout.setVisibility(View.GONE);
        }

        setOrderStatusDisplay(recordViewHolder, sendRecord, position);
        String orderTypeName = sendRecord.getOrderTypeName();
        if(StringUtil.isNotBlank(orderTypeName)) {
            recordViewHolder.orderTypeNameText.setVisibility(View.VISIBLE);
            recordViewHolder.orderTypeNameText.setText(orderTypeName);
        } else {
            recordViewHolder.orderTypeNameText.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View getHeadView(int position, View convertView, ViewGroup parent) {
        TextView recordTagText = null;
        // Inflates a fresh header unless the recycled view carries the TAG_HEAD string.
        if (convertView == null || !(convertView.getTag() instanceof String) || !((String)convertView.getTag()).equals(TAG_HEAD)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.send_record_item_head, null);
            convertView.setTag(TAG_HEAD);
        }

        PostmanOrderInfoEntity sendRecord = mList.get(position);
        recordTagText = (TextView) convertView.findViewById(R.id.record_tag_text);

        // Header text comes from the matching string resource. An entry with any other orderId
        // keeps the view's previous text.
        if(sendRecord.getOrderId().equals(RECORD_TYPE_UNFINISHED)) {
            recordTagText.setText(R.string.send_record_type_unfinished);
            // The header positions are recorded as a side effect of drawing.
            this.mUnfinishedHeadViewIndex = position;
        } else if(sendRecord.getOrderId().equals(RECORD_TYPE_FINISHED)){
            recordTagText.setText(R.string.send_record_type_finished);
            this.mFinishedHeadViewIndex = position;
        }
        return convertView;
    }

    /**
     * 返回/更新 实体订单状态显示
     */
    private void setOrderStatusDisplay(SendRecordViewHolder recordViewHolder, PostmanOrderInfoEntity sendRecord, int position) {
        // Blank descriptions are cleared rather than skipped, so a reused row does not show an old
        // status.
        if (StringUtil.isNotBlank(sendRecord.getOrderStatusDesc())) {
            recordViewHolder.statusText.setText(sendRecord.getOrderStatusDesc());
        } else {
            recordViewHolder.statusText.setText("");
        }

        // Only type 0, an unfinished order, gets the waiting colour. Types -1, 1 and 2 all share
        // send_record_canceled_color.
        if(getOrderStatusType(position) == 0){
            recordViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.send_record_waitsend_bgcolor));
        } else {
            recordViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.send_record_canceled_color));
        }
    }

    class SendRecordViewHolder {
        public TextView statusText;
        public TextView receiverNameText;
        public TextView receiverAddressText;
        public LinearLayout orderIdLayout;
        public TextView orderIdText;
        public TextView orderTypeNameText;
    }
}
