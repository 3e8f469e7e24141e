/*
 * Base for a paged list adapter that shows the caller's items plus at most one status row: a
 * loading row, an error row with retry, an empty-data row, or a footer. The flags mIsEnd,
 * mIsError, mIsEmpty, mIsListCached and mNeedFooter together decide whether that extra row exists
 * (getCount) and what it is (getItemType). getView turns that kind into a view, and for the
 * loading row it asks the callback for the next page. In cached mode the status row moves to the
 * top and the items shift down by one. Subclasses draw item rows in onBindItemViewHolder.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.widget.view.LoadingErrorView;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class CNBaseAdapter<T> extends BaseAdapter {

    /**
     * Tags set on inflated status views and compared by identity. With no getItemViewType override
     * every row shares one recycle pool, so each helper checks the tag before reusing a
     * convertView.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();
    public static final Object EMPTY = new Object();

    /**
     * Row kinds returned by getItemType and switched on in getView. They are never reported to the
     * list as view types, so they only need to be distinct.
     */
    public static final int LOADING_ID = 0;
    public static final int ITEM_ID = 16;
    public static final int FOOTER_ID = 256;
    public static final int EMPTY_ID = 4096;
    public static final int ERROR_ID = 1048576;

    protected IAdapterCallback mListener;
    public List<T> mList;

    protected boolean mIsEnd = false;
    protected boolean mIsEmpty = false;
    public Context mContext;
    protected boolean mIsError = false;
    protected boolean mIsListCached = false;
    private boolean mNeedFooter;
    /**
     * When true, every bindData marks the list ended, so no loading row appears and no further
     * page is requested.
     */
    private boolean mOnlyOnePage = false;

    public CNBaseAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    public CNBaseAdapter(Context context, IAdapterCallback callback) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        mListener = callback;
    }

    public CNBaseAdapter(Context context, IAdapterCallback callback, boolean onlyOnePage) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.mListener = callback;
        this.mOnlyOnePage = onlyOnePage;
    }

    /**
     * 如果表正完整加载后，isEnd会被置成ture,
     * 如果列表正在加载的过程中，isEnd会被置成false让下面的View显示出来
     */
    @Override
    public int getCount() {
        // A status row is added unless the list is finished cleanly: no error, ended, not empty,
        // not cached and no footer wanted. Example: 5 items with mIsEnd true and the other flags
        // false gives 5. Setting mNeedFooter gives 6, with the footer at position 5. With mIsEnd
        // false it also gives 6, with the loading row at position 5.
        int baseCount = ((!ismIsError() && ismIsEnd() && (!mIsEmpty) && !mIsListCached && !(ismIsEnd() && mNeedFooter)) ? 0 : 1);
        if (mList != null) {
            baseCount += mList.size();
        }
        return baseCount;
    }

    public boolean ismIsEnd() {
        return mIsEnd;
    }

    public boolean ismIsError() {
        return mIsError;
    }

    public int getListCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // In cached mode position 0 is the status row, so positions 1 to size map to index
        // position - 1. With 3 items, position 3 returns index 2 and position 4 returns null.
        if (mIsListCached) {
            if (position > 0 && position < mList.size() + 1) {
                return mList.get(position - 1);
            } else {
                return null;
            }
        } else if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * Returns which kind of row (loading, item, footer, empty or error) sits at the given position,
     * or -1 if none applies.
     */
    public int getItemType(int position) {
        // At the top row in cached mode, error wins over empty, and otherwise it is a loading row,
        // whose bind also requests a page.
        if (mIsListCached) {
            if (position == 0) {
                return (ismIsError() ? ERROR_ID : (mIsEmpty ? EMPTY_ID : LOADING_ID));
            } else if (position < mList.size() + 1) {
                return ITEM_ID;
            }
        } else {
            // Past the items the checks run in the order error, empty, not ended, footer. A
            // finished list with no footer falls through to ITEM_VIEW_TYPE_IGNORE, but getCount
            // leaves no position there in that case.
            if (position < mList.size()) {
                return ITEM_ID;
            } else {
                // if error
                if (ismIsError()) {
                    return ERROR_ID;
                } else if (mIsEmpty) {
                    return EMPTY_ID;
                } else if (!ismIsEnd()) {
                    return LOADING_ID;
                } else if (ismIsEnd() && mNeedFooter) {
                    return FOOTER_ID;
                }
            }
        }

        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View holder = null;

        switch (getItemType(position)) {
            case LOADING_ID:
                // Binding the loading row is what requests the next page, and the request fires
                // every time the row is bound. An adapter made without a callback only shows the row.
                if (mListener != null) {
                    mListener.onLoadNewPage();
                }
                holder = getLoadingView(parent, convertView);
                break;

            case ITEM_ID:
                // The adapter position is passed as is, so in cached mode a subclass must read the
                // item at position - 1 or use getItem.
                holder = onBindItemViewHolder(position, convertView, parent);
                break;
            case FOOTER_ID:
                return getFooterView(parent);

            case EMPTY_ID:
                return getEmptyView(parent, convertView);

            case ERROR_ID:
                // The retry button clears every status flag and refreshes, so the row comes back
                // as a loading row and its bind requests the page again.
                holder = getFailedView(mContext.getResources().getString(R.string.list_error), new LoadingErrorView.LoadRetry() {
                    @Override
                    public void loadRetry(View v) {
                        retry();
                    }
                }, parent, convertView);
                break;

            default:
                break;
        }

        return holder;
    }

    protected abstract View onBindItemViewHolder(int position, View convertView, ViewGroup parent);

    public void bindData(List<T> list, boolean isCache) {

        // Fresh data after a cached display clears all flags, including mIsEnd, so the loading row
        // returns at the bottom instead of the top.
        if (!isCache && mIsListCached) {
            resetAdapterStatus();
        }

        // Items are copied into the adapter's own list, so the caller's list is not held; null
        // just empties it.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList.clear();
        }

        if (mOnlyOnePage) {
            mIsEnd = true;
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to the shown list, skipping null items.
     */
    public void addData(List<T> list) {
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    mList.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void retry() {
        resetAdapterStatus();
        notifyDataSetChanged();
    }

    public void reset(boolean isNeedClear) {

        // Clearing resets the flags and refreshes, and the next bind of the loading row starts the
        // load. Without clearing, the items stay, no refresh is sent, and the next page is
        // requested at once.
        if (isNeedClear) {
            mList.clear();
            mIsError = false;
            mIsEnd = false;
            mIsEmpty = false;
            notifyDataSetChanged();
        } else {
            mIsEnd = false;
            mIsError = false;
            mIsEmpty = false;
            // This path uses mListener without a check, so it needs an adapter built with a
            // callback.
            mListener.onLoadNewPage();

        }


    }

    /**
     * These setters do not call notifyDataSetChanged; the new state shows on the next refresh,
     * such as the one in bindData.
     */
    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
    }

    public void setmIsListCached(boolean isListCached) {
        mIsListCached = isListCached;
    }

    public View getLoadingView(ViewGroup parent, View t) {
        // A recycled view is reused only if its tag marks it as a loading row; otherwise a new one
        // is inflated and tagged.
        View holder = (t != null && t.getTag() == LOADING) ? t : null;
        if (holder == null) {
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent, false);
            holder.setTag(LOADING);
        }
        return holder;
    }

    public View getFailedView(String message, LoadingErrorView.LoadRetry callBack, ViewGroup parent, View t) {
        View holder = (t == null) ? null : (t.getTag() == ERROR) ? t : null;
        if (holder == null) {
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_item, parent, false);
            holder.setTag(ERROR);
        }

        // The error layout must hold a TextView with id android.R.id.text1 for the message.
        TextView errorMessage = (TextView) holder.findViewById(android.R.id.text1);
        errorMessage.setText(message);

        // Optionally add click listener to allow the user to retry the task
        holder = (holder instanceof LoadingErrorView) ? holder : null;
        if (holder != null) {
            ((LoadingErrorView) holder).setCallBack(callBack);
        }
        return holder;
    }

    /**
     * Reached only when setNeedFooter(true) is set and the list has ended; subclasses supply the
     * view by overriding this, since the base returns none.
     */
    public View getFooterView(ViewGroup parent) {
        return null;
    }

    public View getEmptyView(ViewGroup parent, View convertView) {
        View holder = (convertView != null && convertView.getTag() == EMPTY) ? convertView : null;
        if (holder == null) {
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_result_layout, parent, false);
            holder.setTag(EMPTY);
        }

        // The empty layout must hold R.id.empty_annotation, and its text is always replaced with a
        // fixed placeholder message.
        TextView view = (TextView) holder.findViewById(R.id.empty_annotation);
        view.setText("暂时没有数据,请稍后再试");

        return holder;
    }

    /**
     * @param needFooter true adapter will show footer view
     * {@link #getFooterView(ViewGroup)}
     */
    public void setNeedFooter(boolean needFooter) {
        mNeedFooter = needFooter;
    }

    /**
     * 重置Adapter上一些状态
     * mIsEnd = false
     * mIsError = false
     * mIsEmpty = false
     * mIsListCached = false
     */
    private void resetAdapterStatus() {
        mIsEnd = false;
        mIsError = false;
        mIsListCached = false;
        mIsEmpty = false;
    }

    /**
     * Returns the live backing list, so changes made through it show after the next
     * notifyDataSetChanged.
     */
    public List<T> getList() {
        return mList;
    }

    public void setIsEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        // Marking the list empty also drops the items, so the empty row becomes the only row at
        // position 0; no refresh is sent here.
        if (mIsEmpty) {
            mList.clear();
        }
    }
}
