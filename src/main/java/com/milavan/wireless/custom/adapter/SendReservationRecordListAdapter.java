/*
 * Binds reservation send-order records into list rows with receiver name, a combined
 * area-and-street address, the creation time and the status text. The status colour depends only
 * on whether SenderOrderInfoUtil maps the raw order status to the cancelled reservation state.
 * Holders are cached in each row view's tag, and items are read from mList by position.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.TBAddressInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.domain.AddressInfoUtil;
import com.milavan.wireless.utils.domain.SenderOrderInfoUtil;

public class SendReservationRecordListAdapter
  extends CNBaseAdapter<TBSenderOrderInfoItem>
{
  public SendReservationRecordListAdapter(Context ctx, IAdapterCallback callback)
  {
    super(ctx, callback);
  }
  
  @Override
  protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent)
  {
    SendRecordViewHolder holder;
    // A recycled view is reused only when its tag is this adapter's holder type; otherwise a new
    // row is inflated.
    if ((convertView != null) && ((convertView.getTag() instanceof SendRecordViewHolder)))
    {
      holder = (SendRecordViewHolder)convertView.getTag();
    }
    else
    {
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_sender_record, null);
      holder = new SendRecordViewHolder();
      holder.receiverName = ((TextView)convertView.findViewById(R.id.record_receiver_name_txtview));
      holder.receiverAddressArea = ((TextView)convertView.findViewById(R.id.record_receiver_addrarea_txtview));
      holder.createTime = ((TextView)convertView.findViewById(R.id.record_createtime_txtview));
      holder.recordStatus = ((TextView)convertView.findViewById(R.id.record_status_txtview));
      convertView.setTag(holder);
    }
    TBSenderOrderInfoItem orderItem = this.mList.get(position);
    if (orderItem != null)
    {
      TBAddressInfoItem addressInfoItem = orderItem.getReceiver();
      if (addressInfoItem != null)
      {
         if(StringUtil.isNotBlank(addressInfoItem.getName())){
            holder.receiverName.setText(addressInfoItem.getName());
         }

        // Area text then street address, joined with no separator and skipping blank parts; the
        // result is set even when empty, so a receiver with neither clears the address view.
        String addrAreaStr = "";
        String addrAreaStr2 = AddressInfoUtil.fillAddressArea(addressInfoItem);
        if (StringUtil.isNotBlank(addrAreaStr2)) {
          addrAreaStr = addrAreaStr + addrAreaStr2;
        }
        if (StringUtil.isNotBlank(addressInfoItem.getAddress())) {
          addrAreaStr = addrAreaStr + addressInfoItem.getAddress();
        }
        holder.receiverAddressArea.setText(addrAreaStr);
      }
      TBSenderOrderInfoItem.OrderBaseInfo baseInfo = orderItem.getBaseInfo();
      String createTimeStr = baseInfo.getGmtCreate();
      // The creation time string is parsed and reprinted through DateUtils' own formatter.
      holder.createTime.setText(DateUtils.format(DateUtils.parseDateTime(createTimeStr)));
      holder.recordStatus.setText(baseInfo.getOrderStatusDesc());
      
      // The raw status is mapped to a reservation state; only the cancelled state gets the
      // cancelled colour, and every other state takes the wait-send colour.
      SenderOrderInfoUtil.RESERVATION_ORDER_STATUS status = SenderOrderInfoUtil.getReservationOrderStatus(baseInfo.getOrderStatus());
      if (status == SenderOrderInfoUtil.RESERVATION_ORDER_STATUS.canceled) {
        holder.recordStatus.setTextColor(this.mContext.getResources().getColor(R.color.send_record_canceled_color));
      } else {
        holder.recordStatus.setTextColor(this.mContext.getResources().getColor(R.color.send_record_waitsend_bgcolor));
      }
    }
    return convertView;
  }
  
  /**
   * Holds one row's four text views and is kept as the row view's tag.
   */
  class SendRecordViewHolder
  {
    public TextView receiverName;
    public TextView receiverAddressArea;
    public TextView createTime;
    public TextView recordStatus;
  }
}
