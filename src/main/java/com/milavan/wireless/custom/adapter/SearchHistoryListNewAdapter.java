/*
 * Lists recent queries held as RecentQueryDTO records, showing mail number, company name and
 * company icon with the delete button hidden. bindData replaces the records and refreshes the
 * list. getView reuses rows through a holder kept in the view tag. Records with an empty mail
 * number still count toward getCount, but their rows are collapsed with GONE.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryListNewAdapter extends BaseAdapter {
    List<RecentQueryDTO> historyList = new ArrayList<RecentQueryDTO>();
    Context mContext;

    public SearchHistoryListNewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        return historyList.size() > position ? historyList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        // Checking the tag type, not just null, means only views built here are reused; anything
        // else leads to a fresh inflate.
        if (convertView != null && convertView.getTag() instanceof HistoryViewHolder) {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        } else {
            viewHolder = new HistoryViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mailno_query_history, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.popup_query_histroy_icon);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.popup_query_histroy_company_name);
            viewHolder.mailNo = (TextView) convertView.findViewById(R.id.popup_query_histroy_mailno);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.popup_query_histroy_del);
            convertView.setTag(viewHolder);
        }
        RecentQueryDTO queryHistoryItem = historyList.get(position);
        if (!TextUtils.isEmpty(queryHistoryItem.getMailNo())) {
            // Visibility must be reset to VISIBLE because a recycled row may have been collapsed
            // for an earlier empty record.
            convertView.setVisibility(View.VISIBLE);
            viewHolder.mailNo.setText(queryHistoryItem.getMailNo());
            viewHolder.companyName.setText(queryHistoryItem.getCompanyName());
            // When no icon is found for the company name, the default logo replaces whatever the
            // recycled row showed.
            boolean result = LogisticCompanyIconUtil.getInstance(this.mContext).updateCompanyIconByPartnerNameNew(viewHolder.icon, queryHistoryItem.getCompanyName());
            if (!result) {
                viewHolder.icon.setImageResource(R.drawable.icon_cplogo_default);
            }
            // INVISIBLE hides the button but keeps its space, so the row layout stays the same.
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void bindData(List<RecentQueryDTO> list) {
        // A null list leaves the rows as they are; an empty list clears them.
        if (list != null) {
            historyList.clear();
            historyList.addAll(list);
            notifyDataSetChanged();
        }
    }

    class HistoryViewHolder {
        ImageView   icon;
        TextView    companyName;
        TextView    mailNo;
        ImageView   deleteButton;
    }
}
