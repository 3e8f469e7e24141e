/*
 * Chains child adapters one after another in a single list. Each position-based method walks the
 * children in order and subtracts each child's count until the position falls inside one, then
 * delegates with that local position. View types are kept apart by offsetting each child's types
 * with the type counts of the children before it. One shared observer, registered on every added
 * child, passes child data changes on to this adapter's own observers.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Specialized ListAdapter implementation that allows for multiple BaseAdapters
 * to be arranged sequentially in a single ListView.
 */
public abstract class MergeAdapter extends BaseAdapter {

    /**
     * List order is display order: the first adapter's rows come first.
     */
    private ArrayList<BaseAdapter> adapters = new ArrayList<BaseAdapter>();

    DataSetObserver observer = new DataSetObserver() {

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
     * index is the insertion point in the child list and must lie between 0 and the current child
     * count. The merged adapter notifies at once, because every later position shifts.
     */
    public void addAdapter(BaseAdapter adapter, int index) {
        adapters.add(index, adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    public void removeAdapter(BaseAdapter adapter) {
        adapters.remove(adapter);
        adapter.unregisterDataSetObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Example: with children of 3 and 5 rows, position 4 is past the first child (4 - 3 = 1),
        // so it maps to item 1 of the second child.
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();

            if (position < size) {
                return adapter.getItem(position);
            }

            position -= size;
        }

        // Positions past the total count return null.
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;

        for (BaseAdapter adapter : adapters) {
            total += adapter.getCount();
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;

        for (BaseAdapter adapter : adapters) {
            total += adapter.getViewTypeCount();
        }

        // Never below 1, because list views reject a view type count under one, even when there
        // are no children.
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: if the first child has 2 view types and a row of the second child has local
        // type 1, the merged type is 2 + 1 = 3. A position past the end yields -1.
        int typeOffset = 0;
        int result = -1;

        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();

            if (position < size) {
                result = typeOffset + adapter.getItemViewType(position);
                break;
            }

            position -= size;
            typeOffset += adapter.getViewTypeCount();
        }

        return result;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, which is then forwarded
        // to the owning child.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();

            if (position < size) {
                return adapter.isEnabled(position);
            }

            position -= size;
        }

        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();

            if (position < size) {
                return adapter.getView(position, convertView, parent);
            }

            position -= size;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();

            if (position < size) {
                return adapter.getItemId(position);
            }

            position -= size;
        }

        return (-1);
    }

}
