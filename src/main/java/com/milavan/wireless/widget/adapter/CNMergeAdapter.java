/*
 * Shows several BaseAdapters as one list by placing their rows one after another in list order.
 * Each position-based method walks the children, subtracting each child's count until the position
 * falls inside one, then passes that local position to it. One shared observer, registered on
 * every added child, turns child change events into change events of the merged adapter. View
 * types of each child are shifted by the type counts of the children before it, so types from
 * different children never overlap.
 */
package com.milavan.wireless.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 实现一个自定义的MergeAdapter
 */
public abstract class CNMergeAdapter extends BaseAdapter {

    /**
     * Row order follows this list's order; inserting at an index moves later children's rows down.
     */
    private ArrayList<BaseAdapter> adapters = new ArrayList<>();

    /**
     * Registered on each child, so an outer list watching this adapter refreshes when any child
     * changes.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    /**
     * The index must lie between 0 and the current size, or ArrayList throws before the observer
     * is registered.
     */
    public void addAdapter(BaseAdapter adapter, int index){
        adapters.add(index, adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    public void removeAdapter(BaseAdapter adapter){
        adapters.remove(adapter);
        adapter.unregisterDataSetObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Example: counts 3 and 5, position 4 is not below 3, becomes 1, and goes to item 1 of the
        // second child.
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size)
                return adapter.getItem(position);
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total=0;
        for (BaseAdapter adapter : adapters)
            total += adapter.getCount();
        return total;
    }

    @Override
    public int getViewTypeCount() {
        int total=0;
        for (BaseAdapter adapter : adapters)
            total += adapter.getViewTypeCount();
        // Keeps at least one view type even when there are no children.
        return Math.max(total,1);
    }

    @Override
    public int getItemViewType(int position) {
        // With a first child of 2 types, the second child's type 0 is returned as 2; a position
        // past the total yields -1.
        int type=0, offset=-1;
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size){
                offset = type+adapter.getItemViewType(position);
                break;
            }

            position -= size;
            type += adapter.getViewTypeCount();
        }
        return offset;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes list views call isEnabled for each row instead of assuming all are
        // enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size)
                return adapter.isEnabled(position);
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size)
                return adapter.getView(position, convertView, parent);
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size)
                return adapter.getItemId(position);
            position -= size;
        }
        // -1 is returned only when the position is past the total row count.
        return -1;
    }

    public void clear(){
        if (adapters != null && adapters.size() > 0){
            // Children are unregistered before clearing, so they no longer push refreshes into
            // this adapter.
            for (BaseAdapter adapter : adapters)
                adapter.unregisterDataSetObserver(observer);
            adapters.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 获取所有的adapter的总数
     */
    public int getAdapterCount(){
        return adapters.size();
    }
}
