/*
 * List adapter that shows the large send-portal entries laid out as two columns, each cell a view
 * 110dp tall. The constructor computes the row count once from the item list. getView then passes
 * the row, column, row count and column count to each item view so it can draw its divider lines.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;
import com.milavan.wireless.homepage.view.widget.SendPortalBigItemView;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DroidUtils;

import java.util.List;

public class SendPortalBigItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<SendPackagePortalItem> items;
    private int rowCount;

    public SendPortalBigItemAdapter(Context context, List<SendPackagePortalItem> items) {
        this.mContext = context;
        this.items = items;
        // Rounds size/2 up: 5 items give (5-1)/2+1 = 3 rows and 4 give 2. An empty list gives 1,
        // because -1/2 truncates to 0. The count is fixed here and not recomputed if the list
        // changes later.
        this.rowCount = (this.items.size() - 1) / 2 + 1;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public SendPackagePortalItem getItemAt(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        SendPackagePortalItem item = getItemAt(i);
        // The view passed in is not reused; a new view is inflated on every call.
        SendPortalBigItemView itemView = (SendPortalBigItemView) LayoutInflater.from(mContext)
                .inflate(R.layout.send_portal_big_item, viewgroup, false);
        // Width -1 is MATCH_PARENT; the height is 110dp converted to pixels for this device.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, DroidUtils.convertDipToPixel(
                mContext, 110.0F));
        itemView.setLayoutParams(layoutParams);
        itemView.setPortalBigItemInfo(item);
        // Index 3 maps to row 1, column 1; the last argument is the fixed column count 2.
        itemView.setDividerLine(i / 2, i % 2, rowCount, 2);
        return itemView;
    }
}
