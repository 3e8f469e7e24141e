/*
 * Lists recent package queries for a ListView with an extra header row before them and a footer
 * row after them. All rows come from one layout whose three sections are shown or hidden per row.
 * bindData replaces the records and refreshes the list. Each record row's delete button logs a
 * click and passes its record to the DeleteListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.searchpackage.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Row i, for i from 1 to n, shows historyRecords[i-1]; row 0 is the header and row n+1 is the
     * footer.
     */
    List<RecentQueryDTO> historyRecords = new ArrayList<RecentQueryDTO>();
    Context mContext;

    public HistoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With 3 records there are 5 rows: the header, three records and the footer. An empty list
     * yields 0 rows, so neither header nor footer appears.
     */
    @Override
    public int getCount() {
        // 0: -- 前置空， 1：--历史记录 。
        return historyRecords.size() > 0 ? historyRecords.size() + 2 : 0;
    }

    /**
     * Header and footer positions return null; a position p from 1 to n returns the record at p-1.
     */
    @Override
    public Object getItem(int position) {
        return position > 0 && position <= historyRecords.size() ? historyRecords.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 前面空：0 记录： 1
        ViewHolder viewHolder = null;
        // One inflated layout serves every row type, so recycled views move between header, record
        // and footer rows; the section visibility below is reset on each call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.query_pakcage_page_history_item, null);
            viewHolder.middleLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_middle);
            viewHolder.headLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_head);
            viewHolder.footLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_foot);
            viewHolder.companyNameView = (TextView) convertView.findViewById(R.id.popup_query_histroy_company_name);
            viewHolder.mailNoView = (TextView) convertView.findViewById(R.id.popup_query_histroy_mailno);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.popup_query_histroy_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            viewHolder.headLayout.setVisibility(View.VISIBLE);
            viewHolder.middleLayout.setVisibility(View.GONE);
            viewHolder.footLayout.setVisibility(View.GONE);
            // Only the header row is made non-clickable here.
            convertView.setClickable(false);
        } else if (position == (historyRecords.size() + 1)) {
            viewHolder.headLayout.setVisibility(View.GONE);
            viewHolder.middleLayout.setVisibility(View.GONE);
            viewHolder.footLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headLayout.setVisibility(View.GONE);
            viewHolder.middleLayout.setVisibility(View.VISIBLE);
            viewHolder.footLayout.setVisibility(View.GONE);
            // Declared final so the click handler reports the record that was bound when the row
            // was drawn.
            final RecentQueryDTO recentQuery = historyRecords.get(position - 1);
            viewHolder.mailNoView.setText(recentQuery.getMailNo());
            viewHolder.companyNameView.setText(recentQuery.getCompanyName());
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PageTracker.ctrlClick("search_recentsearchdelete");
                    if (deleteListener != null) {
                        deleteListener.onDelete(recentQuery);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView companyNameView;
        TextView mailNoView;
        ImageView deleteButton;
        LinearLayout headLayout;
        LinearLayout middleLayout;
        LinearLayout footLayout;

    }

    public void bindData(List<RecentQueryDTO> recentQueryList) {
        // A null list is ignored and keeps the old records; an empty list clears them and hides
        // all rows.
        if (recentQueryList != null) {
            historyRecords.clear();
            historyRecords.addAll(recentQueryList);
            notifyDataSetChanged();
        }
    }

    public void setOnDeleteListener(DeleteListener l) {
        deleteListener = l;
    }

    /**
     * Optional; when it is null, delete taps are still tracked but have no further effect.
     */
    DeleteListener deleteListener;

    public static interface DeleteListener {
        public void onDelete(RecentQueryDTO query);
    }
}
