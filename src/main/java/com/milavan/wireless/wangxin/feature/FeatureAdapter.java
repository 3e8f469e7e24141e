/*
 * Shows feature items in a grid, each cell holding an icon and a label. FeatureFragment fills it
 * once through bindData, reads items back on click through getItem, and finds the target of an
 * activity result through getFeatureById. Row views are recycled through a tag-held ViewHolder, so
 * findViewById runs only when a row is first inflated.
 */
package com.milavan.wireless.wangxin.feature;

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
    private List<FeatureItem> itemList;
    private LayoutInflater layoutInflater;
    private Context context;

    public FeatureAdapter(Context context) {
        itemList = new ArrayList<>();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until bindData is called again.
     */
    public void bindData(List<FeatureItem> items) {
        itemList.clear();
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first item with a matching ID, or null if none matches. With
     * duplicate IDs, later items are never found.
     */
    public FeatureItem getFeatureById(int id) {
        for (FeatureItem item : itemList) {
            if (item.getId() == id)
                return item;
        }
        return null;
    }

    @Override
    public int getCount() {
        return itemList != null ? itemList.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside 0 to getCount minus 1.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position stands in as the ID; feature IDs are looked up separately through
        // getFeatureById.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so only new rows pay for
        // inflation and view lookup.
        if( convertView == null ){
            convertView = layoutInflater.inflate(R.layout.wx_im_feature_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, position);

        return convertView;
    }

    /**
     * Runs for new and recycled rows alike, so every cell is fully overwritten with the current
     * item's icon and label.
     */
    private void bindView(ViewHolder holder, int position) {
        FeatureItem item = itemList.get(position);
        holder.icon.setImageBitmap(item.getIcon());
        holder.label.setText(item.getLabel());
    }

    class ViewHolder {
        public ImageView icon;
        public TextView label;
        public View container;

        public ViewHolder(View row) {
            icon = (ImageView)row.findViewById(R.id.feature_item_icon);
            label = (TextView)row.findViewById(R.id.feature_item_label);
            container = row;
        }
    }
}
