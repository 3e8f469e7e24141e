/*
 * Binds each DetailAddressInfo to a row showing the POI name and address, and hides the address
 * line when it is empty. Rows are recycled through a DetailAddressViewHolder kept as the view's
 * tag, so the views are looked up only on first inflation.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.mtop.datamodel.DetailAddressInfo;

public class DetailAddressAdapter extends BaseListAdapter<DetailAddressInfo> {

    public DetailAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailAddressInfo info = list.get(position);
        DetailAddressViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.postman_create_order_detail_address_item, null);
            holder = new DetailAddressViewHolder();
            holder.poiNameView = (TextView) convertView.findViewById(R.id.detail_address_poi_name);
            holder.poiAddressView = (TextView) convertView.findViewById(R.id.detail_address_poi_address);
            holder.lineView=convertView.findViewById(R.id.detail_address_poi_line);
            convertView.setTag(holder);
        } else {
            holder = (DetailAddressViewHolder) convertView.getTag();
        }
        holder.poiNameView.setText(info.poiName);
        holder.poiAddressView.setText(info.poiAddress);
        // The check reads the text the view now holds rather than the model field, so any address
        // that renders as empty hides the line, and a non-empty one shows it again on a recycled
        // row.
        if(TextUtils.isEmpty(holder.poiAddressView.getText().toString())){
            holder.poiAddressView.setVisibility(View.GONE);
        } else {
            holder.poiAddressView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
