/*
 * Shows recent parcel queries between a header row and a footer row, all built from one layout
 * whose head, middle and foot sections are switched on or off per position. For n records the list
 * holds n + 2 rows: position 0 is the header, positions 1 to n show records 0 to n - 1, and
 * position n + 1 is the footer. An empty record list gives no rows at all. bindData replaces the
 * records. Tapping a record's delete button logs an event and hands the record to the
 * RecordOperate listener.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.statistics.MilavanStatistics;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchProAdapter extends BaseAdapter {

    List<RecentQueryDTO> historyList = new ArrayList<RecentQueryDTO>();
    Context mContext;
    RecordOperate mRecordOperate;

    public RecentSearchProAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Example: 3 records give 5 rows, with the footer at position 4; 0 records give 0 rows, so
        // no lone header or footer is shown.
        return historyList.size() > 0 ? (historyList.size() + 2) : 0;
    }

    @Override
    public Object getItem(int position) {
        // position 0 is the header and size() + 1 the footer; neither has a record
        return (position > 0 && position <= historyList.size()) ? historyList.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        // Every row uses the same layout, so any recycled view can serve any position.
        if (convertView == null) {
            viewHolder = new HistoryViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.query_pakcage_page_history_item, null);
            viewHolder.middleLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_middle);
            viewHolder.headLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_head);
            viewHolder.footLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_foot);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.popup_query_histroy_company_name);
            viewHolder.mailNo = (TextView) convertView.findViewById(R.id.popup_query_histroy_mailno);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.popup_query_histroy_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }
        // Each branch sets all three sections, because a reused view may still show the section
        // from its earlier position.
        if (position == 0) {
            viewHolder.headLayout.setVisibility(View.VISIBLE);
            viewHolder.middleLayout.setVisibility(View.GONE);
            viewHolder.footLayout.setVisibility(View.GONE);
            // Only the header branch changes clickability.
            convertView.setClickable(false);
        } else if (position == historyList.size() + 1) {
            viewHolder.headLayout.setVisibility(View.GONE);
            viewHolder.middleLayout.setVisibility(View.GONE);
            viewHolder.footLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headLayout.setVisibility(View.GONE);
            viewHolder.middleLayout.setVisibility(View.VISIBLE);
            viewHolder.footLayout.setVisibility(View.GONE);
            // Subtract one to skip the header; position 1 reads record 0.
            final RecentQueryDTO recordItem = historyList.get(position - 1);
            viewHolder.mailNo.setText(recordItem.getMailNo());
            viewHolder.companyName.setText(recordItem.getCompanyName());

            // The delete listener is bound only for record rows, with the record for this position
            // captured.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MilavanStatistics.ctrlClick("search_recentsearchdelete");
                    if (mRecordOperate != null)
                        mRecordOperate.removeRecord(recordItem);
                }
            });
        }
        return convertView;
    }

    public void bindData(List<RecentQueryDTO> list) {
        // A null list is ignored; an empty one clears the records, so getCount drops to 0.
        if (list != null) {
            historyList.clear();
            historyList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setRecordOperateListener(RecordOperate operate) {
        this.mRecordOperate = operate;
    }

    class HistoryViewHolder {
        LinearLayout headLayout;
        LinearLayout middleLayout;
        LinearLayout footLayout;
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
