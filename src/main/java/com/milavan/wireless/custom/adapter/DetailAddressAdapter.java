/*
 * Shows address suggestions as rows with a place name and an address line, reusing each row's
 * views through a DetailAddressHolder stored as the view tag. A blank address line is hidden, so
 * the row collapses to the name alone.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.DetailAddressInfo;
import com.milavan.wireless.mvp.activities.adapter.base.AppBaseAdapter;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

public class DetailAddressAdapter extends AppBaseAdapter<DetailAddressInfo> {

    public DetailAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        DetailAddressHolder mHolder = null;
        // list and mContext come from AppBaseAdapter, and position must be within list.
        DetailAddressInfo info = list.get(position);
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout attributes are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.postman_create_order_detail_address_item, null);
            mHolder = new DetailAddressHolder();

            mHolder.poiNameView = (TextView) convertView.findViewById(R.id.detail_address_poi_name);
            mHolder.poiAddressView = (TextView) convertView.findViewById(R.id.detail_address_poi_address);
            mHolder.dividerView = convertView.findViewById(R.id.detail_address_poi_line);
            convertView.setTag(mHolder);
        } else {
            mHolder = (DetailAddressHolder) convertView.getTag();
        }
        mHolder.poiNameView.setText(info.poiName);
        mHolder.poiAddressView.setText(info.poiAddress);

        // Checks the text as set, so a null or whitespace-only poiAddress hides the line; recycled
        // rows rely on the VISIBLE branch to show it again.
        if (StringUtil.isBlank(mHolder.poiAddressView.getText().toString())) {
            mHolder.poiAddressView.setVisibility(View.GONE);
        } else {
            mHolder.poiAddressView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
