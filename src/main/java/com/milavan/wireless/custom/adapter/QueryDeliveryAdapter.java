/*
 * Lists delivery company query history, with each row showing the company name, an aging text and
 * a company icon. bindData copies the given results into the adapter's own list and refreshes it.
 * The icon is set through LogisticCompanyIconUtil by company name, and the default logo is used
 * when that call returns false.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查件历史记录adapter
 */
public class QueryDeliveryAdapter extends BaseAdapter {
	/**
	 * The adapter's own copy of the data; it is never null, and only bindData changes it.
	 */
	List<QueryDeliveryCpDTO> historyList = new ArrayList<QueryDeliveryCpDTO>();
	Context mContext;


	public QueryDeliveryAdapter(Context mActivity) {
		this.mContext = mActivity;
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end yields null.
		return historyList.size() > position ? historyList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		HistoryViewHolder mHistoryViewHolder;
		if (view == null) {
			mHistoryViewHolder = new HistoryViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_delivery_query_time, null);
			mHistoryViewHolder.companyIcon = (ImageView) view.findViewById(R.id.query_delivery_cp_icon);
			mHistoryViewHolder.companyNameText = (TextView) view.findViewById(R.id.query_delivery_company_name);
			mHistoryViewHolder.descText = (TextView) view.findViewById(R.id.query_delivery_desc);
			view.setTag(mHistoryViewHolder);
		} else {
			mHistoryViewHolder = (HistoryViewHolder) view.getTag();
		}

		QueryDeliveryCpDTO mCpDTO = historyList.get(position);
		mHistoryViewHolder.descText.setText(mCpDTO.getAging());
		mHistoryViewHolder.companyNameText.setText(mCpDTO.getCpName());
		// When this returns false the default logo is set, so a recycled row never keeps the
		// previous company's icon.
		boolean isNeedDownloadIcon = LogisticCompanyIconUtil.getInstance(mContext).updateCompanyIconByPartnerNameNew(mHistoryViewHolder.companyIcon,mCpDTO.getCpName());
		if (!isNeedDownloadIcon) {
			mHistoryViewHolder.companyIcon.setImageResource(com.milavan.wireless.R.drawable.icon_cplogo_default);
		}
		return view;
	}

	class HistoryViewHolder {
		ImageView companyIcon;
		TextView companyNameText;
		TextView descText;
	}

	public void bindData(List<QueryDeliveryCpDTO> queryList) {
		// A null list is ignored and the current rows stay; an empty list clears them. The copy
		// means later changes to the caller's list do not reach the adapter.
		if (queryList != null) {
			historyList.clear();
			historyList.addAll(queryList);
			notifyDataSetChanged();
		}
	}
}
