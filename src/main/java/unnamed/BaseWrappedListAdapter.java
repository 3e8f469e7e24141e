/*
 * Wraps another ListAdapter and forwards every adapter call to it unchanged: counts, items, ids,
 * views, view types, enabled state and observer registration. A subclass can override only the
 * calls it wants to extend, and the rest keep the wrapped adapter's answers. The wrapped adapter
 * is given at construction and is returned by getWrappedAdapter.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 简单的包裹一层的ListAdapter适配器，可以方便的将原始功能和增加新功能分开
 */
public abstract class BaseWrappedListAdapter extends BaseAdapter implements WrapperListAdapter {

  /**
   * Every forwarded call goes to this adapter, and none of the methods checks it for null, so it
   * must be set before the list first queries the adapter.
   */
  protected ListAdapter wrappedAdapter;

  public BaseWrappedListAdapter(ListAdapter wrappedAdapter) {
    this.wrappedAdapter = wrappedAdapter;
  }

  @Override
  public ListAdapter getWrappedAdapter() {
    return this.wrappedAdapter;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return wrappedAdapter.areAllItemsEnabled();
  }

  @Override
  public boolean isEnabled(int position) {
    return wrappedAdapter.isEnabled(position);
  }

  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
    // Observers are registered on the wrapped adapter, so a list is told about changes when the
    // wrapped adapter sends its own notifications.
    wrappedAdapter.registerDataSetObserver(observer);
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {
    wrappedAdapter.unregisterDataSetObserver(observer);
  }

  @Override
  public int getCount() {
    return wrappedAdapter.getCount();
  }

  @Override
  public Object getItem(int position) {
    return wrappedAdapter.getItem(position);
  }

  @Override
  public long getItemId(int position) {
    return wrappedAdapter.getItemId(position);
  }

  @Override
  public boolean hasStableIds() {
    return wrappedAdapter.hasStableIds();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return wrappedAdapter.getView(position, convertView, parent);
  }

  @Override
  public int getItemViewType(int position) {
    return wrappedAdapter.getItemViewType(position);
  }

  @Override
  public int getViewTypeCount() {
    return wrappedAdapter.getViewTypeCount();
  }

  @Override
  public boolean isEmpty() {
    return wrappedAdapter.isEmpty();
  }

}
