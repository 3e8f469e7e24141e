/*
 * Supplies the cells of the feature grid. It keeps its own copy of the feature list and inflates
 * one icon-and-label cell per item, storing a view holder in each view's tag. It also looks items
 * up by feature id so the fragment can route activity results. bindData replaces the whole list
 * and refreshes the grid.
 */
package com.milavan.wireless.im.ui.feature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends BaseAdapter {

    /**
     * Separate from the caller's list: bindData copies the elements in, so the caller's later
     * changes do not reach the grid until it is rebound.
     */
    private List<FeatureItem> itemList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    public FeatureAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void bindData(List<FeatureItem> itemList){
        this.itemList.clear();
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first item with the given id, or null if none matches. With
     * duplicate ids, the earlier item wins.
     */
    public FeatureItem getItemByFeatureId(int id){
        for(FeatureItem item : itemList){
            if(item.getId() == id){
                return item;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list is rebound.
        return position;
    }


    /**
     * Keeps a cell's icon and label views so a recycled cell is not searched again.
     */
    class FeatureItemViewHolder {
        public ImageView icon;
        public TextView label;
        public View container;
        public FeatureItemViewHolder(View container){
            icon = (ImageView) container.findViewById(R.id.feature_item_icon);
            label = (TextView) container.findViewById(R.id.feature_item_label);
            this.container = container;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeatureItemViewHolder holder = null;
        View view = convertView;
        // A cell is inflated only when there is no view to recycle. A recycled view gets its
        // holder from the tag and is rebound to the new position.
        if(view == null){
            view = layoutInflater.inflate(R.layout.feature_item_layout, parent, false);
            holder = new FeatureItemViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (FeatureItemViewHolder) view.getTag();
        }
        onBindViewHolder(holder, position);
        return view;
    }

    private void onBindViewHolder(FeatureItemViewHolder holder, int position) {
        FeatureItem item = itemList.get(position);

        holder.icon.setImageBitmap(item.getIcon());
        holder.label.setText(item.getLabel());
    }

}
