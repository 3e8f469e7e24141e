/*
 * Binds sent-order records into list rows with receiver name, a combined area-and-street address,
 * the creation time reprinted to minute precision, the status text with a colour chosen by status,
 * and the sender order code. Each row view is inflated once, and its holder is kept in the view
 * tag for reuse. Items are read directly from mList by position. Status checks go through
 * SenderOrderInfoUtil in a fixed order, and the first match picks the colour.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SendPackageRecordListAdapter
  extends CNBaseAdapter<TBSenderOrderInfoItem>
{
  /**
   * Output pattern for the creation time: year-month-day, then 24-hour hours and minutes, with no
   * seconds.
   */
  private DateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  
  public SendPackageRecordListAdapter(Context ctx, IAdapterCallback callback)
  {
    super(ctx, callback);
  }
  
  @Override
  protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent)
  {
    SendRecordViewHolder holder;
    // The holder is reused only when the recycled view carries this adapter's holder type;
    // anything else gets a fresh inflation.
    if ((convertView != null) && ((convertView.getTag() instanceof SendRecordViewHolder)))
    {
      holder = (SendRecordViewHolder)convertView.getTag();
    }
    else
    {
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.send_record_item, null);
      holder = new SendRecordViewHolder();
      holder.receiverName = ((TextView)convertView.findViewById(R.id.receiver_name));
      holder.receiverAddress = ((TextView)convertView.findViewById(R.id.receiver_address));
      holder.recordTime = ((TextView)convertView.findViewById(R.id.record_time));
      holder.recordStatus = ((TextView)convertView.findViewById(R.id.record_status));
      holder.cpOrderId = ((TextView)convertView.findViewById(R.id.cp_order_id));
      convertView.setTag(holder);
    }
    TBSenderOrderInfoItem orderItem = this.mList.get(position);
    TBAddressInfoItem addressInfoItem = orderItem.getReceiver();
    // When the receiver is null, the name and address views show their placeholder strings.
    if (addressInfoItem != null)
    {
      if (StringUtil.isNotBlank(addressInfoItem.getName())) {
        holder.receiverName.setText(addressInfoItem.getName());
      } else {
        holder.receiverName.setText(R.string.send_record_no_receiver_name);
      }
      // The area text from AddressInfoUtil comes first and the street address follows with no
      // separator; blank parts are skipped, so area "X" with a blank street gives "X", and when
      // both are blank the placeholder is shown.
      String addrStr = "";
      String addrAreaStr = AddressInfoUtil.fillAddressArea(addressInfoItem);
      if (StringUtil.isNotBlank(addrAreaStr)) {
        addrStr = addrStr + addrAreaStr;
      }
      if (StringUtil.isNotBlank(addressInfoItem.getAddress())) {
        addrStr = addrStr + addressInfoItem.getAddress();
      }
      if (StringUtil.isNotBlank(addrStr)) {
        holder.receiverAddress.setText(addrStr);
      } else {
        holder.receiverAddress.setText(R.string.send_record_no_receiver_address);
      }
    }
    else
    {
      holder.receiverName.setText(R.string.send_record_no_receiver_name);
      holder.receiverAddress.setText(R.string.send_record_no_receiver_address);
    }
    TBSenderOrderInfoItem.OrderBaseInfo baseInfo = orderItem.getBaseInfo();
    String createTimeStr = baseInfo.getGmtCreate();
    // gmtCreate is parsed by DateUtils.parseDateTime and printed again with mTimeFormat, so
    // whatever form the server sends, the row shows this adapter's pattern.
    holder.recordTime.setText(this.mTimeFormat.format(DateUtils.parseDateTime(createTimeStr)));
    holder.recordStatus.setText(baseInfo.getOrderStatusDesc());
    // The first matching status wins; station-cancelled and station-rejected share the exception
    // colour, and any other status takes the wait-send colour, so every path sets a colour and a
    // recycled row can't keep its old one.
    if (SenderOrderInfoUtil.isStatusCanceled(baseInfo))
    {
      holder.recordStatus.setTextColor(this.mContext.getResources().getColor(R.color.send_record_canceled_color));
    }
    else if (SenderOrderInfoUtil.isStatusCanceledByStation(baseInfo))
    {
      holder.recordStatus.setTextColor(this.mContext.getResources().getColor(R.color.send_record_exception));
    }
    else if (SenderOrderInfoUtil.isStatusRejectByStation(baseInfo))
    {
      holder.recordStatus.setTextColor(this.mContext.getResources().getColor(R.color.send_record_exception));
    }
    else
    {
      holder.recordStatus.setTextColor(this.mContext.getResources().getColor(R.color.send_record_waitsend_bgcolor));
    }
    holder.cpOrderId.setText(baseInfo.getSenderOrderCode());
    return convertView;
  }
  
  /**
   * Holds one row's five text views and is kept as the row view's tag.
   */
  class SendRecordViewHolder
  {
    public TextView receiverName;
    public TextView receiverAddress;
    public TextView recordTime;
    public TextView recordStatus;
    public TextView cpOrderId;
  }
}
