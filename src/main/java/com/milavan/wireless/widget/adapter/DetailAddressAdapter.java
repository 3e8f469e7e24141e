/*
 * Renders each DetailAddressInfo from the inherited list as a row with a place name and a place
 * address. Recycled rows are reused through a DetailAddressViewHolder kept in the view's tag.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.DetailAddressInfo;

import unnamed.BaseListAdapter;

public class DetailAddressAdapter extends BaseListAdapter<DetailAddressInfo> {

    public DetailAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailAddressInfo info = list.get(position);
        DetailAddressViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate
                    (R.layout.postman_create_order_detail_address_item, null);
            viewHolder = new DetailAddressViewHolder();
            viewHolder.poiNameView = (TextView) convertView.findViewById(R.id.detail_address_poi_name);
            viewHolder.poiAddressView = (TextView) convertView.findViewById(R.id.detail_address_poi_address);
            viewHolder.line = convertView.findViewById(R.id.detail_address_poi_line);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (DetailAddressViewHolder) convertView.getTag();
        }

        viewHolder.poiNameView.setText(info.poiName);
        viewHolder.poiAddressView.setText(info.poiAddress);
        // Tests the text the view now holds rather than the field, so a null poiAddress, which
        // setText shows as empty, also hides the address line.
        if (TextUtils.isEmpty(viewHolder.poiAddressView.getText().toString())) {
            viewHolder.poiAddressView.setVisibility(View.GONE);
        }
        else {
            // The address is shown again explicitly because a recycled row may have been hidden
            // for an earlier entry.
            viewHolder.poiAddressView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
