package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.postman.data.api.entity.VasOrderInfoEntity;

/**
 * Rows of value-added service orders: the goods, the order's status and the parcel it serves.
 * Binding the trailing loading row asks the page for the next page.
 */
public class VasOrderAdapter extends CNBaseAdapter<VasOrderInfoEntity> {

    public VasOrderAdapter(Context context, OrderListView listView) {
        super(context, listView);
    }

    /** Empties the list and its loading state. */
    public void clear() {
        reset(true);
    }

    /** The order at that row, or null for a loading, error or empty row. */
    @Override
    public Object getItem(int position) {
        return getItemType(position) == ITEM_ID ? super.getItem(position) : null;
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView.getTag() instanceof TextView[])) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vas_order_item, parent, false);
            convertView.setTag(new TextView[] {
                    (TextView) convertView.findViewById(R.id.vas_order_goods_name),
                    (TextView) convertView.findViewById(R.id.vas_order_status),
                    (TextView) convertView.findViewById(R.id.vas_order_package)});
        }
        TextView[] views = (TextView[]) convertView.getTag();
        VasOrderInfoEntity order = (VasOrderInfoEntity) getItem(position);
        views[0].setText(order.packageGoodsName);
        views[1].setText(TextUtils.isEmpty(order.summaryDisplayStatus) ? order.orderStatusDesc : order.summaryDisplayStatus);
        String cpName = order.packageCpName == null ? "" : order.packageCpName;
        String mailNo = order.packageMailNo == null ? "" : order.packageMailNo;
        views[2].setText((cpName + " " + mailNo).trim());
        return convertView;
    }
}
