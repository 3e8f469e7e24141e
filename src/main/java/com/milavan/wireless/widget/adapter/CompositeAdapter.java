/*
 * Presents several BaseAdapters as one list, laying their rows end to end in list order. Each
 * position-based method walks the sub adapters, subtracting each one's count from the position
 * until it falls inside one, then delegates with that local position. Adding, removing or clearing
 * sub adapters registers or unregisters the shared dataSetObserver, which relays any sub adapter
 * change as a change of the whole list.
 */
package com.milavan.wireless.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class CompositeAdapter extends BaseAdapter {

    private ArrayList<BaseAdapter> subAdapters = new ArrayList<>();

    /**
     * The index must lie between zero and the current number of sub adapters, or add throws before
     * the observer is registered.
     */
    public void addAdapter(BaseAdapter adapter, int indexInCompositeAdapter) {
        subAdapters.add(indexInCompositeAdapter, adapter);
        adapter.registerDataSetObserver(dataSetObserver);
        notifyDataSetChanged();
    }

    public void removeAdapter(BaseAdapter adapter) {
        subAdapters.remove(adapter);
        adapter.unregisterDataSetObserver(dataSetObserver);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {

        // Example: with sub counts 3 and 5, position 4 is past the first (4 >= 3), becomes 1, and
        // yields the second adapter's item 1; positions past the total give null.
        for (BaseAdapter adapter : subAdapters) {
            int count = adapter.getCount();
            if (position < count)
                return adapter.getItem(position);
            position -= count;
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (BaseAdapter adapter : subAdapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (BaseAdapter adapter : subAdapters) {
            count += adapter.getViewTypeCount();
        }
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // view types of each sub adapter are shifted by the type counts of the adapters before it
        int typeOffset = 0;
        // Example: with sub type counts 2 and 3, a second-adapter row of its own type 1 maps to 2
        // + 1 = 3, below the total of 5; positions past the end give -1.
        int result = -1;
        for (BaseAdapter adapter : subAdapters) {
            int count = adapter.getCount();
            if (position < count) {
                result = typeOffset + adapter.getItemViewType(position);
                break;
            }
            position -= count;
            typeOffset += adapter.getViewTypeCount();
        }

        return result;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false so the list checks isEnabled row by row, since any sub adapter may disable
        // some of its rows.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (BaseAdapter adapter : subAdapters) {
            int count = adapter.getCount();

            if (position < count) {
                return adapter.isEnabled(position);
            }

            position -= count;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (BaseAdapter adapter : subAdapters) {
            int count = adapter.getCount();

            if (position < count) {
                return adapter.getView(position, convertView, parent);
            }

            position -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (BaseAdapter adapter : subAdapters) {
            int count = adapter.getCount();

            if (position < count) {
                return adapter.getItemId(position);
            }

            position -= count;
        }
        return -1;
    }

    public void clear() {
        if (subAdapters != null && subAdapters.size() > 0) {
            for (BaseAdapter adapter : subAdapters) {
                adapter.unregisterDataSetObserver(dataSetObserver);
            }
            subAdapters.clear();
            notifyDataSetChanged();
        }
    }

    public int getAdapterCount() {
        return subAdapters.size();
    }

    /**
     * The same instance is registered with every sub adapter, which lets removeAdapter and clear
     * unregister it.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

}
