/*
 * Base list adapter whose items live in a public list that callers and subclasses share. Each
 * mutator changes that list and then calls notifyDataSetChanged so attached views redraw. Item ids
 * are the positions. getView returns convertView as passed, so subclasses supply the row views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milavan.wireless.MilavanApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Shared, mutable backing store; getCount and getItem read it directly, so any direct change
     * to it should be followed by notifyDataSetChanged.
     */
    public List<T> list = new ArrayList<T>();

    public MilavanApplication application;
    public Context mContext;
    public LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        mContext = context;
        application = MilavanApplication.getInstance();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts after a remove or a setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public void appendData(List<T> lists) {
        // A null argument makes addAll throw NullPointerException before the notify.
        list.addAll(lists);
        this.notifyDataSetChanged();
    }

    public void setData(List<T> lists) {
        list.clear();
        list.addAll(lists);
        this.notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Removes by index; a boxed Integer argument selects remove(Object) instead and removes by
     * equality.
     */
    public void remove(int position){
        list.remove(position);
        this.notifyDataSetChanged();
    }

    public void remove(Object object) {
        list.remove(object);
        this.notifyDataSetChanged();
    }
}
