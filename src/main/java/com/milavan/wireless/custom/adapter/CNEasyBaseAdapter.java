/*
 * A simpler paged list adapter: the caller's items plus at most one status row, either a loading
 * row that requests the next page when bound or an error row with retry. mIsEnd, mIsError and
 * mIsListCached decide whether that row exists and what it is. In cached mode a loading row sits
 * at the top and the items shift down by one. Row kinds are reported as real view types, so the
 * list recycles each kind separately. The state setters refresh the list themselves.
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

public abstract class CNEasyBaseAdapter<T> extends BaseAdapter {

    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();

    /**
     * View types must run from 0 to getViewTypeCount() - 1, so these three are contiguous and
     * match the count of 3.
     */
    public static final int LOADING_ID = 0;
    public static final int ITEM_ID = 1;
    public static final int ERROR_ID = 2;

    protected Context mContext;

    protected IAdapterCallback mListener;
    /**
     * After bindData this can be the caller's own list object, which addData and changeData then
     * change in place.
     */
    protected List<T> mList;

    protected boolean mIsEnd = false;
    protected boolean mIsError = false;
    protected boolean mIsListCached = false;

    public CNEasyBaseAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    public CNEasyBaseAdapter(Context context, IAdapterCallback callback) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        mListener = callback;
    }

    /**
     * 如果表正完整加载后，isEnd会被置成ture,
     * 如果列表正在加载的过程中，isEnd会被置成false让下面的View显示出来
     */
    @Override
    public int getCount() {

        // One extra row is added for an error, for a list still loading, or in cached mode; a
        // finished list with no error shows only its items. Example: 4 items with mIsEnd false
        // gives 5, with the loading row at position 4.
        int baseCount = ((ismIsError() || !ismIsEnd() || mIsListCached) ? 1 : 0);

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
        // Cached mode shifts the items down by one behind the top row: with 2 items, positions 1
        // and 2 return indexes 0 and 1.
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

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsListCached) {
            // The top row in cached mode is always a loading row, even when mIsError is set.
            if (position == 0) {
                return LOADING_ID;
            } else if (position < mList.size() + 1) {
                return ITEM_ID;
            }
        } else {
            if (position < mList.size()) {
                return ITEM_ID;
            } else {
                // if error
                if (ismIsError()) {
                    return ERROR_ID;
                } else if (!ismIsEnd()) {
                    return LOADING_ID;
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

        switch (getItemViewType(position)) {
            case LOADING_ID:
                // Binding the loading row requests the next page, and each bind fires the request
                // again. An adapter made without a callback only shows the row.
                if (mListener != null) {
                    mListener.onLoadNewPage();
                }
                holder = getLoadingView(parent, convertView);
                break;

            case ITEM_ID:
                // The adapter position is passed as is; in cached mode the item index is position
                // - 1.
                holder = onBindItemViewHolder(position, convertView, parent);
                break;

            case ERROR_ID:
                // Retry clears only the error flag, so the row becomes a loading row if the list
                // has not ended, and its bind requests the page.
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

    abstract protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent);

    public void bindData(List<T> list, boolean isCache) {

        // Non-cached data after a cached display clears all three flags, so the loading row moves
        // from the top to the bottom.
        if (!isCache && mIsListCached) {
            resetAdapterStatus();
        }

        if (list != null) {
            // The reference is kept, not copied; a null list leaves the current items in place.
            mList = list;
        }

        notifyDataSetChanged();
    }

    public void changeData(List<T> list) {
        addData(list, true);
    }

    public void addData(List<T> list) {
        addData(list, false);
    }

    /**
     * With isNeedClear and a null list the items are cleared but no refresh is sent. Otherwise
     * null items are skipped and the list refreshes once.
     */
    private void addData(List<T> list, boolean isNeedClear) {

        if (isNeedClear) {
            mList.clear();
        }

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
        mIsError = false;
        notifyDataSetChanged();
    }

    /**
     * Leaves mIsListCached unchanged and calls no listener; the refresh shows a loading row, and
     * its bind starts the load.
     */
    public void reset(boolean isNeedClear) {

        if (isNeedClear) {
            mList.clear();
        }

        mIsEnd = false;
        mIsError = false;

        notifyDataSetChanged();
    }

    /**
     * Each setter refreshes at once, so setting several flags in a row redraws once per call.
     */
    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
        notifyDataSetChanged();
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
        notifyDataSetChanged();
    }

    public void setmIsListCached(boolean isListCached) {
        mIsListCached = isListCached;
        notifyDataSetChanged();
    }

    protected View getLoadingView(ViewGroup parent, View t) {
        // A recycled view is reused only when it is tagged as a loading row; otherwise one is
        // inflated and tagged.
        View holder = (t != null && t.getTag() == LOADING) ? t : null;
        if (holder == null) {
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent, false);
            holder.setTag(LOADING);
        }
        return holder;
    }

    protected View getFailedView(String message, LoadingErrorView.LoadRetry callBack, ViewGroup parent, View t) {
        View holder = (t == null) ? null : (t.getTag() == ERROR) ? t : null;
        if (holder == null) {
            holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_item, parent, false);
            holder.setTag(ERROR);
        }

        // The error_item layout must provide a TextView with id android.R.id.text1.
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
     * Does not refresh; bindData calls notifyDataSetChanged after it.
     */
    private void resetAdapterStatus() {
        mIsEnd = false;
        mIsError = false;
        mIsListCached = false;
    }

}
