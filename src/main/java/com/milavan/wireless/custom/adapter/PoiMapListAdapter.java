/*
 * Lists map POI search results, with each row showing an item's title and snippet. Row views are
 * injected into the holder through its ButterKnife annotations. setDatas and clearDatas replace
 * the list without redrawing, so notifyDataSetChanged is needed after them.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.List;

/**
 * POI地址选择列表adapter
 */
public class PoiMapListAdapter extends BaseAdapter {
    private ArrayList<PoiItem> mPoiItems;
    private Context mContext;

    public PoiMapListAdapter(Context mPoiMapActivity) {
        this.mContext = mPoiMapActivity;
        mPoiItems = new ArrayList<PoiItem>();
    }

    public void setDatas(List<PoiItem> poiItems) {
        // The list must be a non-null ArrayList: another List type fails this cast, and null makes
        // getCount throw. It is stored by reference.
        mPoiItems = (ArrayList) poiItems;
    }

    /**
     * Assigns a new empty list instead of clearing the old one, so a list earlier passed to
     * setDatas is left as it was.
     */
    public void clearDatas() {
        mPoiItems = new ArrayList<PoiItem>();
    }

    public PoiItem getItemData(int position) {
        // Unlike getItem, a position past the end returns null instead of throwing.
        return mPoiItems == null || mPoiItems.size() <= position ? null : mPoiItems.get(position);
    }

    @Override
    public int getCount() {
        return mPoiItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mPoiItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.poi_map_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PoiItem poiItem = mPoiItems.get(i);
        viewHolder.poiName.setText(poiItem.getTitle());
        viewHolder.poiDetail.setText(poiItem.getSnippet());
        return view;
    }

    class ViewHolder {
        @Bind(R.id.poi_name)
        public TextView poiName;
        @Bind(R.id.poi_detail)
        public TextView poiDetail;

        /**
         * Fills the annotated fields from the row view through the generated ViewBinder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
