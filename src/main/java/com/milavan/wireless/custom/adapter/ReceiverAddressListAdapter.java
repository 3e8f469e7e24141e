/*
 * Binds the address list rows for a CNBaseAdapter. Each row shows the contact name, a phone number
 * (mobile first, telephone as a fallback) and a full address. Addresses whose source is 2 get a
 * tag prefix drawn in the map_orange colour. setAddressData and setIsFromSender only store their
 * values.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;

public class ReceiverAddressListAdapter extends CNBaseAdapter<UserAddressInfoData> {

	private UserAddressInfoData mCurSelectedAddress;
	private UserAddressInfoData mCurLocationAddress;
	private boolean mIsFromSender; 

	/**
	 * Stores both references and does not redraw.
	 */
	public void setAddressData(UserAddressInfoData locatedAddress, UserAddressInfoData currSelectedAddress) {
		mCurLocationAddress = locatedAddress;
		mCurSelectedAddress = currSelectedAddress;

	}

	public ReceiverAddressListAdapter(Context context) {
		super(context);
	}

	public ReceiverAddressListAdapter(Context context, IAdapterCallback callback) {
		super(context, callback);
	}

	public ReceiverAddressListAdapter(Context context, IAdapterCallback callback, boolean isManagedByResource) {
		super(context, callback, isManagedByResource);
	}
	
	public void setIsFromSender(boolean isFromSender){
		this.mIsFromSender = isFromSender;
	}

	@Override
	protected View onBindItemViewHolder(final int position, View convertView, ViewGroup parent) {
		ReceiverAddressViewHolder mViewHolder;
		// A recycled view is reused only when its tag is this holder; any other view is replaced
		// by a fresh inflation.
		if (convertView != null && convertView.getTag() instanceof ReceiverAddressViewHolder) {
			mViewHolder = (ReceiverAddressViewHolder) convertView.getTag();
		} else {
			mViewHolder = new ReceiverAddressViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_receiver_address, null);
			mViewHolder.nameText = (TextView) convertView.findViewById(R.id.item_receiver_address_info_name);
			mViewHolder.phoneText = (TextView) convertView.findViewById(R.id.item_receiver_address_info_phone);
			mViewHolder.areaText = (TextView) convertView.findViewById(R.id.item_receiver_address_info_detail_area);
			convertView.setTag(mViewHolder);
		}

		Object item = getItem(position);

		// An item that is null or not an address returns the view without binding it.
		if (item == null || !(item instanceof UserAddressInfoData)) return convertView;
		
		UserAddressInfoData mAddrData = (UserAddressInfoData)item;
		String addrName = "";
		
		
		if (!TextUtils.isEmpty(mAddrData.name)) {
			addrName = mAddrData.name;
		}
        mViewHolder.nameText.setText(addrName);
		
		String addrPhoneText = "";
		// A mobile number is preferred, the telephone is the fallback, and an empty string is
		// shown when both are blank.
		if (!TextUtils.isEmpty(mAddrData.mobilePhone)) {
		    addrPhoneText = mAddrData.mobilePhone;
		}else if (!TextUtils.isEmpty(mAddrData.telePhone)) {
			addrPhoneText = mAddrData.telePhone;
		}
		mViewHolder.phoneText.setText(addrPhoneText);

		String fullAddress = "";
		// A non-blank areaString wins. Otherwise province, city and area are joined with no
		// separators and blank parts are left out; province "P", city "C" and a blank area give
		// "PC".
		if (!TextUtils.isEmpty(mAddrData.areaString)) {
			fullAddress = fullAddress + mAddrData.areaString;
		} else {
			String addrProvinceText = "";
			if (!TextUtils.isEmpty(mAddrData.provName)) {
			    addrProvinceText = mAddrData.provName;
			}
			String addrCityText = "";
			if (!TextUtils.isEmpty(mAddrData.cityName)) {
			    addrCityText = mAddrData.cityName;
			}
			String addrAreaText = "";
			if (!TextUtils.isEmpty(mAddrData.areaName)) {
			    addrAreaText = mAddrData.areaName;
			}
			fullAddress = fullAddress + addrProvinceText+addrCityText+addrAreaText;
		}

        // The street address follows two spaces, so with an empty area part the text starts with
        // those spaces, for example "  D".
        if(!TextUtils.isEmpty(mAddrData.address)) {
            fullAddress = fullAddress + "  " + mAddrData.address;
        }

		if (mAddrData.source == 2) {//表示是用户从淘宝导入的地址
			// The tag plus two spaces has length n+2, so the span ending at n+1 colours the tag
			// and the first space only.
			String tbAddressTag = mContext.getResources().getString(R.string.address_type_tb)+"  ";
			SpannableString taobaoString = new SpannableString(tbAddressTag + fullAddress);
			taobaoString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.map_orange)), 0, tbAddressTag.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mViewHolder.areaText.setText(taobaoString);
		} else {
			mViewHolder.areaText.setText(fullAddress);
		}
		
		return convertView;
	}

	class ReceiverAddressViewHolder {
		TextView nameText;
		TextView phoneText;
		TextView areaText;
	}

}
