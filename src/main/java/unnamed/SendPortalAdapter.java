/*
 * List adapter for send-package portal entries: for each position it inflates a
 * SendPortalSmallItemView and fills it from the item at that index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;
import com.milavan.wireless.homepage.view.widget.SendPortalSmallItemView;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DroidUtils;

import java.util.List;

public class SendPortalAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as passed; getCount and getItem read it directly, and the position doubles as the item
     * id.
     */
    private List<SendPackagePortalItem> items;

    @Override
    public Object getItem(int position) {
        return getPortalItem(position);
    }

    public SendPortalAdapter(Context mContext, List<SendPackagePortalItem> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public SendPackagePortalItem getPortalItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SendPackagePortalItem item = getPortalItem(position);
        // convertView is not reused, so every call inflates a new row; its height is fixed at 75dp
        // converted to pixels for the device.
        SendPortalSmallItemView view = (SendPortalSmallItemView) LayoutInflater.from(mContext).inflate(R.layout.send_portal_small_item, parent, false);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DroidUtils.convertDipToPixel(mContext, 75.0f)));
        view.setPortalSmallItemInfo(item);
        return view;
    }
}
