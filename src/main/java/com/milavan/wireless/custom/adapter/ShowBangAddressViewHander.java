/*
 * Builds and rebinds rows of a selectable address list for BangAddressListAdapter, sharing the
 * data list, presenter and adapter with the listeners it installs. createConvertView inflates a
 * row and wires a delete listener and a row click listener once. handleConvertView writes the
 * current position into the tags those listeners read and fills in the address text, which only it
 * sets, so a new row needs it as well. Deleting removes the entry from the list and the presenter
 * cache, then redraws. Tapping a row while not editing returns the chosen address to the calling
 * activity and finishes it.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.BangUserAddressInfoData;
import com.milavan.wireless.mvp.presenter.BangAddressSelectorPresenter;
import com.milavan.wireless.utils.SystemUtils;

import java.util.Date;
import java.util.List;

public class ShowBangAddressViewHander
{
  /**
   * Held by reference from the constructor, so deletions change the caller's list in place.
   */
  List<BangUserAddressInfoData> mData;
  BangAddressListAdapter mDapter;
  BangAddressSelectorPresenter mPresenter;
  private LayoutInflater mInflater;
  
  public ShowBangAddressViewHander(List<BangUserAddressInfoData> data, LayoutInflater inflater, BangAddressSelectorPresenter presenter, BangAddressListAdapter dapter)
  {
    this.mData = data;
    this.mInflater = inflater;
    this.mDapter = dapter;
    this.mPresenter = presenter;
  }
  
  /**
   * The delete button's position tag is refreshed by handleConvertView. The row click listener
   * reads the address text's position tag, which handleConvertView also refreshes.
   */
  public View createConvertView(final int position)
  {
    ReceiverShowAddressViewHolder holder = new ReceiverShowAddressViewHolder();
    View convertView = this.mInflater.inflate(R.layout.bang_list_item_receiver_address, null);
    holder.addressText = ((TextView)convertView.findViewById(R.id.bang_item_receiver_address_info_detail_area));
    holder.deleteButton = ((ImageView)convertView.findViewById(R.id.bang_item_delete));
    holder.deleteButton.setTag(Integer.valueOf(position));
    holder.deleteButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Deletion is ignored while the presenter reports editing, and also when the tag is not an
        // Integer.
        if (((v.getTag() instanceof Integer)) && (!ShowBangAddressViewHander.this.mPresenter.isEditing()))
        {
          int index = ((Integer)v.getTag()).intValue();
          BangUserAddressInfoData data = ShowBangAddressViewHander.this.mData.get(index);
          if (data != null)
          {
            // Removal shifts later entries down by one: deleting index 1 of three moves the old
            // index 2 to 1, and the redraw lets handleConvertView retag rows with their new
            // positions.
            ShowBangAddressViewHander.this.mData.remove(index);
            ShowBangAddressViewHander.this.mPresenter.removeDataFromCache(data);
            ShowBangAddressViewHander.this.mDapter.notifyDataSetChanged();
          }
        }
      }
    });
    holder.addressText.setTag(Integer.valueOf(position));
    convertView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The row view's tag is the holder, and the holder's address text carries the row's
        // current position.
        int position = ((Integer)((ReceiverShowAddressViewHolder)v.getTag()).addressText.getTag()).intValue();
        if ((ShowBangAddressViewHander.this.mDapter.getItem(position) != null) && ((ShowBangAddressViewHander.this.mDapter.getItem(position) instanceof BangUserAddressInfoData))) {
          // While editing, a tap only hides the soft keyboard and redraws the list instead of
          // selecting.
          if (ShowBangAddressViewHander.this.mPresenter.isEditing())
          {
            SystemUtils.hideSoftKeyBoard(ShowBangAddressViewHander.this.mDapter.getActivity(), v);
            ShowBangAddressViewHander.this.mDapter.notifyDataSetChanged();
          }
          else
          {
            BangUserAddressInfoData addressInfoData = (BangUserAddressInfoData)ShowBangAddressViewHander.this.mDapter.getItem(position);
            // Only entries that can't be edited can be picked: the pick time is stamped in
            // milliseconds, the entry is saved to the presenter cache, and the address is returned
            // with result code -1, which is Activity.RESULT_OK, before the activity closes.
            if (!addressInfoData.isCanEdit())
            {
              addressInfoData.setTopTime(new Date().getTime());
              ShowBangAddressViewHander.this.mPresenter.addDataSaveCache(addressInfoData);
              Intent intent = new Intent();
              intent.putExtra("address", addressInfoData.getAddress());
              ShowBangAddressViewHander.this.mDapter.getActivity().setResult(-1, intent);
              ShowBangAddressViewHander.this.mDapter.getActivity().finish();
            }
          }
        }
      }
    });
    convertView.setTag(holder);
    return convertView;
  }
  
  public void handleConvertView(View convertView, int position)
  {
    // Views whose tag is not this holder type are left untouched.
    if ((convertView.getTag() instanceof ReceiverShowAddressViewHolder))
    {
      ReceiverShowAddressViewHolder holder = (ReceiverShowAddressViewHolder)convertView.getTag();
      holder.addressText.setTag(Integer.valueOf(position));
      holder.deleteButton.setTag(Integer.valueOf(position));
      Object item = this.mData.get(position);
      if ((item != null) && ((item instanceof BangUserAddressInfoData)))
      {
        BangUserAddressInfoData userAddressInfoData = (BangUserAddressInfoData)item;
        if (userAddressInfoData != null)
        {
          // A null or empty address is shown as empty text, so a recycled row keeps none of its
          // old text.
          String str = "";
          if (!TextUtils.isEmpty(userAddressInfoData.getAddress())) {
            str = userAddressInfoData.getAddress();
          }
          holder.addressText.setText(str);
        }
      }
    }
  }
  
  /**
   * Row holder that createConvertView stores as the view's tag; both of its views also carry the
   * row position as their own tags.
   */
  class ReceiverShowAddressViewHolder
  {
    TextView addressText;
    ImageView deleteButton;
  }
}
