/*
 * Shows orders waiting to be taken, with each row drawn by a CourierWaitListItemView. bindData
 * supplies the list and a string map; onBindItemViewHolder passes each item, that shared map and
 * its position to the row view, and attaches the click listener given at construction.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CourierWaitListItemView;
import com.milavan.wireless.mtop.business.datamodel.ZBWaitForTakeOrdersInfo;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CourierWaitListAdapter extends CNBaseAdapter<ZBWaitForTakeOrdersInfo> {


    private ArrayList<ZBWaitForTakeOrdersInfo> mLists = new ArrayList<ZBWaitForTakeOrdersInfo>();
    private Map<String, String> map = new HashMap<String, String>();
    private View.OnClickListener listener;

    public CourierWaitListAdapter(Context context,View.OnClickListener listener,IAdapterCallback callback) {
        super(context,callback);
        this.listener=listener;
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        // An item that is missing or of another type returns convertView unchanged, which may be
        // null.
        Object data = getItem(position);
        if (null == data || !(data instanceof ZBWaitForTakeOrdersInfo)) {
            return convertView;
        }
        ZBWaitForTakeOrdersInfo waitForTakeOrdersInfo = (ZBWaitForTakeOrdersInfo) data;

        View view = null;
        CourierWaitListItemView itemView = null;
        // Only a recycled view of the item view type is reused; otherwise a new one is inflated.
        if (convertView instanceof CourierWaitListItemView) {
            itemView = (CourierWaitListItemView) convertView;
            view = itemView;
        }

        if (null == view) {
            itemView = (CourierWaitListItemView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_courier_wait, parent, false);
            view = itemView;
        }
        // The same map object is handed to every row, so bindData's map replaces it for all rows
        // at once.
        itemView.setValue(waitForTakeOrdersInfo, map, position);
        itemView.setListener(listener);
        return view;
    }

    /**
     * Stores the same list in both the inherited mList and mLists, keeps the map by reference, and
     * then refreshes the list.
     */
    public void bindData(ArrayList<ZBWaitForTakeOrdersInfo> mList, Map<String, String> map) {
        this.map = map;
        this.mList = mList;
        this.mLists = mList;
        notifyDataSetChanged();
    }

}
