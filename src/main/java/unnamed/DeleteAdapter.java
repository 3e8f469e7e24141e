/*
 * Adapts a list of recent query records to list rows framed by a header row and a footer row, with
 * a delete button on each record row. bindData copies records into the adapter's own list and
 * refreshes. getCount, getItem and getView all shift positions by one to make room for the header.
 * A tapped delete button hands its record to the registered DeleteListener.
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

import java.util.ArrayList;
import java.util.List;

public class DeleteAdapter extends BaseAdapter {
    List<RecentQueryDTO> records = new ArrayList<>();
    /**
     * Optional; receives the record whose delete button was tapped.
     */
    DeleteListener deleteListener;
    Context mContext;

    public DeleteAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The header and footer are added only when there are records, so an empty list shows
        // nothing. For example, 3 records give 5 rows: 0 is the header, 1 to 3 are records, 4 is
        // the footer.
        int count = 0;
        if (records.size()>0) {
            count = records.size()+2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        // Header and footer positions return null; position p maps to record p-1.
        if (position > 0 && position <= records.size()) {
            item = records.get(position-1);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // One row layout holds all three sections; recycled views reuse the holder, and each
        // position only switches which section is visible.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(AppResources3.LayoutRes.query_pakcage_page_history_item, null);
            holder.middleLayout = (LinearLayout) convertView.findViewById(AppResources3.IdRes.layout_item_middle);
            holder.headLayout = (LinearLayout) convertView.findViewById(AppResources3.IdRes.layout_item_head);
            holder.footLayout = (LinearLayout) convertView.findViewById(AppResources3.IdRes.layout_item_foot);
            holder.companyName = (TextView) convertView.findViewById(AppResources3.IdRes.popup_query_histroy_company_name);
            holder.mailNo = (TextView) convertView.findViewById(AppResources3.IdRes.popup_query_histroy_mailno);
            holder.deleteButton = (ImageView) convertView.findViewById(AppResources3.IdRes.popup_query_histroy_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(position == 0) {
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.middleLayout.setVisibility(View.GONE);
            holder.footLayout.setVisibility(View.GONE);
            convertView.setClickable(false);
        }else if(position == records.size()+1){
            //foot
            holder.headLayout.setVisibility(View.GONE);
            holder.middleLayout.setVisibility(View.GONE);
            holder.footLayout.setVisibility(View.VISIBLE);
        } else{
            holder.headLayout.setVisibility(View.GONE);
            holder.middleLayout.setVisibility(View.VISIBLE);
            holder.footLayout.setVisibility(View.GONE);
            // Every record row binds the delete listener again, so a recycled view deletes the
            // record it now shows, not the one it first held.
            final RecentQueryDTO record = records.get(position-1);
            holder.mailNo.setText(record.getMailNo());
            holder.companyName.setText(record.getCompanyName());
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageTracker.ctrlClick("search_recentsearchdelete");
                    // With no listener set, a tap does nothing beyond the tracking call.
                    if (deleteListener!=null) {
                        deleteListener.onItemDelete(record);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView companyName;
        TextView mailNo;
        ImageView deleteButton;
        LinearLayout headLayout;
        LinearLayout middleLayout;
        LinearLayout footLayout;
    }

    public void bindData(List<RecentQueryDTO> historyRecords) {
        // A null list keeps the current records; an empty list clears them and so hides the header
        // and footer too.
        if (historyRecords!=null) {
            records.clear();
            records.addAll(historyRecords);
            notifyDataSetChanged();
        }
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface DeleteListener {
        void onItemDelete(RecentQueryDTO record);
    }

}
