/*
 * Backs a single-choice list of sendable orders, where each row shows an order number, a title, a
 * thumbnail and a check box that is checked only for the row whose index equals the stored
 * selection. setDataList swaps in the caller's list and selectItem stores the selected index, but
 * neither refreshes the views. getView reads both the list and the index each time it binds a row.
 * Each row keeps its views in a holder stored in its tag, and an image-loading feature is attached
 * once when the row is inflated and looked up again on every bind.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.feature.ImageLoadFeature;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;

import java.util.ArrayList;
import java.util.List;

public class MySendableItemListAdapter extends BaseAdapter {

	private Context mContext;
	private LogisticCompanyIconUtil logisticCompanyIconUtil = null;
	private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil = null;
	private SharedPreUtils mSharedPreUtils = null;
	private List<CNSendableOrder> mDataList;
	/**
	 * Index of the single checked row; it starts at 0, so the first row shows as checked until
	 * selectItem changes it.
	 */
	private int mSelectedItem = 0;

	public MySendableItemListAdapter(Context mActivity) {
		logisticCompanyIconUtil = LogisticCompanyIconUtil.getInstance(MilavanApplication.getInstance());
		mCpcodeToCpInfoUtil = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
		mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
		this.mContext = mActivity;
		mDataList = new ArrayList<CNSendableOrder>();
	}

	/**
	 * Stores the caller's list by reference with no copy and no refresh, so notifyDataSetChanged
	 * is needed afterwards; a null list makes getCount report 0.
	 */
	public void setDataList(List<CNSendableOrder> dataList) {
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end yields null instead of throwing.
		if (mDataList == null || position >= mDataList.size()) {
			return null;
		}

		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		// Only a freshly inflated row builds a holder and attaches the image feature; a recycled
		// row reuses both from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mysendable_product_item, parent, false);
			CpListViewHold mCpListViewHold = new CpListViewHold();
			mCpListViewHold.productIcon = (TImageView) convertView.findViewById(R.id.my_send_item_product_icon);
			mCpListViewHold.orderNoText = (TextView) convertView.findViewById(R.id.my_sendable_product_order_no_textView);
			mCpListViewHold.titleText = (TextView) convertView.findViewById(R.id.my_sendable_product_title_textView);
			mCpListViewHold.radioButton = (CheckBox) convertView.findViewById(R.id.my_send_item_product_radiobutton);
			convertView.setTag(mCpListViewHold);

			// The placeholder and the error image are the same default logo, so a row shows that
			// logo while loading and after a failed load.
			ImageLoadFeature loadFeature = new ImageLoadFeature();
			loadFeature.setPlaceHoldImageResId(R.drawable.icon_cplogo_default);
			loadFeature.setErrorImageResId(R.drawable.icon_cplogo_default);
			mCpListViewHold.productIcon.addFeature(loadFeature);
		}

		CNSendableOrder mItemWrapper = mDataList.get(position);
		CpListViewHold mCpListViewHold = (CpListViewHold) convertView.getTag();

		// Blank values clear the row's text and image so a recycled row shows nothing stale.
		if (StringUtil.isNotBlank(mItemWrapper.tradeId)) {
			mCpListViewHold.orderNoText.setText("订单号 " + mItemWrapper.tradeId);
		} else {
			mCpListViewHold.orderNoText.setText("");
		}

		if (StringUtil.isNotBlank(mItemWrapper.auctionTitle)) {
			mCpListViewHold.titleText.setText(mItemWrapper.auctionTitle);
		} else {
			mCpListViewHold.titleText.setText("");
		}

		// Fetches the feature attached at inflation; the thumbnail is requested through
		// ThumbnailsUtil with size 200.
		ImageLoadFeature loadFeature = (ImageLoadFeature)mCpListViewHold.productIcon.findFeature(ImageLoadFeature.class);
		if(StringUtil.isNotBlank(mItemWrapper.auctionPicUrl)) {
			loadFeature.setImageUrl(ThumbnailsUtil.getCustomCdnThumbURL(mItemWrapper.auctionPicUrl, 200));
		} else {
			loadFeature.setImageUrl(null);
		}
		// The position is stored on the check box's tag, so code that holds only the box can tell
		// which row it belongs to.
		mCpListViewHold.radioButton.setTag(position);
		// The checked state is rewritten on every bind so a recycled row never keeps its old
		// check; with mSelectedItem 2, only row 2 is checked.
		mCpListViewHold.radioButton.setChecked(position == mSelectedItem);
		return convertView;
	}

	class CpListViewHold {
		public TImageView productIcon;
		public TextView orderNoText;
		public TextView titleText;
		private CheckBox radioButton;
	}

	/**
	 * Only records the index, with no range check and no redraw.
	 */
	public void selectItem(int itemNum) {
		mSelectedItem = itemNum;
	}

	public int getmSelectedItem() {
		return mSelectedItem;
	}
}
