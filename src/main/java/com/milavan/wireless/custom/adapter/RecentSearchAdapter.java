/*
 * Shows a list of recent parcel queries, each row giving the mail number, the company name and a
 * company icon, plus a delete button. bindData replaces the whole list and refreshes the view.
 * getView builds a row, or reuses one through a holder kept in the view's tag. A delete click logs
 * a statistics event and passes the row's record to the listener set with
 * setRecordOperateListener, which is left to remove it.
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
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchAdapter extends BaseAdapter {
    /**
     * Records in display order; position n in the list is historyList index n.
     */
    List<RecentQueryDTO> historyList = new ArrayList<RecentQueryDTO>();
    Context mContext;
    RecordOperate mRecordOperate;

    public RecentSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing; positions below zero are not
        // checked.
        return historyList.size() > position ? historyList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // child views are cached in the holder; otherwise the holder from the tag is reused.
        if (convertView == null) {
            viewHolder = new HistoryViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_mailno_query_history, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.popup_query_histroy_icon);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.popup_query_histroy_company_name);
            viewHolder.mailNo = (TextView) convertView.findViewById(R.id.popup_query_histroy_mailno);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.popup_query_histroy_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }

        final RecentQueryDTO recordItem = historyList.get(position);

        viewHolder.mailNo.setText(recordItem.getMailNo());
        viewHolder.companyName.setText(recordItem.getCompanyName());
        // When the icon utility reports no match for the company name, the default logo is set, so
        // a reused row does not keep the previous company's icon.
        boolean result = LogisticCompanyIconUtil.getInstance(this.mContext).updateCompanyIconByPartnerNameNew(viewHolder.icon, recordItem.getCompanyName());
        if (!result) {
            viewHolder.icon.setImageResource(R.drawable.icon_cplogo_default);
        }
        // The listener is replaced on every bind, so a reused row deletes the record it now shows
        // and not the one it showed before.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("search_recentsearchdelete");
                // With no listener set, the click only logs the event.
                if (mRecordOperate != null)
                    mRecordOperate.removeRecord(recordItem);
            }
        });
        return convertView;
    }

    public void bindData(List<RecentQueryDTO> list) {
        if (list != null) {
            // A null list leaves the current rows unchanged; an empty list clears them.
            historyList.clear();
            historyList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setRecordOperateListener(RecordOperate operate) {
        this.mRecordOperate = operate;
    }

    class HistoryViewHolder {
        ImageView icon;
        TextView companyName;
        TextView mailNo;
        ImageView deleteButton;
    }

    /**
     * Callback that receives the record whose delete button was tapped.
     */
    public interface RecordOperate {
        public void removeRecord(RecentQueryDTO record);
    }
}
