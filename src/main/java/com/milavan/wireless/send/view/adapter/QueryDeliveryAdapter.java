/*
 * Feeds a list view with delivery-company rows, each showing the company's logo, name and aging
 * text. bindData replaces the whole backing list and asks the view to redraw. getView recycles
 * rows through a holder kept in the view tag, so child lookups happen only once per inflated row.
 */
package com.milavan.wireless.send.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryDeliveryAdapter extends BaseAdapter {

    Context mContext;
    List<QueryDeliveryCpDTO> deliveryList = new ArrayList<QueryDeliveryCpDTO>();
    public QueryDeliveryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return deliveryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing; e.g. with 3 items, position 3
        // returns null.
        if(deliveryList.size() > position) {
            return deliveryList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueryDeliveryViewHolder viewHolder = null;
        View view = convertView;
        // A null convertView means a new row is needed; recycled rows already carry the holder set
        // in their tag, so the lookups are skipped.
        if (view == null) {
            viewHolder = new QueryDeliveryViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.send_list_item_delivery_query_time, null);
            viewHolder.companyIconView = (ImageView)view.findViewById(R.id.query_delivery_cp_icon);
            viewHolder.companyNameView = (TextView)view.findViewById(R.id.query_delivery_company_name);
            viewHolder.agingView = (TextView)view.findViewById(R.id.query_delivery_desc);
            view.setTag(viewHolder);
        } else {
            viewHolder = (QueryDeliveryViewHolder)view.getTag();
        }
        QueryDeliveryCpDTO queryDeliveryCpDTO = deliveryList.get(position);
        viewHolder.agingView.setText(queryDeliveryCpDTO.getAging());
        viewHolder.companyNameView.setText(queryDeliveryCpDTO.getCpName());
        // When the icon utility reports that it set no logo for this name, the default logo is
        // shown, so a recycled row does not keep the previous company's icon.
        if(!LogisticCompanyIconUtil.getInstance().updateCompanyIconByPartnerNameNew(viewHolder.companyIconView, queryDeliveryCpDTO.getCpName())) {
            viewHolder.companyIconView.setImageResource(R.drawable.icon_cplogo_default);
        }
        return view;
    }

    public void bindData(List<QueryDeliveryCpDTO> list) {
        // A null list is ignored, which keeps the current rows and skips the refresh; an empty
        // list clears them.
        if(list != null) {
            deliveryList.clear();
            deliveryList.addAll(list);
            notifyDataSetChanged();
        }
    }

    class QueryDeliveryViewHolder {
        TextView companyNameView;
        TextView agingView;
        ImageView companyIconView;
    }
}
