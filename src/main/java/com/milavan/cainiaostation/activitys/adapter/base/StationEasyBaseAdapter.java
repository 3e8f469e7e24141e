/*
 * Backs a paged Android list whose rows are caller-supplied items plus at most one extra row: a
 * loading row, which asks the listener for the next page whenever it is drawn, or an error row
 * with a retry button. getCount, getItemViewType and getItem must agree on where that extra row
 * sits. In cached mode the loading row moves to position 0 and the items shift down by one. The
 * flags mIsEnd, mIsError and mIsListCached choose the extra row, and every setter calls
 * notifyDataSetChanged so the list redraws. Subclasses only build the item rows.
 */
package com.milavan.cainiaostation.activitys.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.List;
import com.milavan.wireless.widget.view.LoadingErrorView;

public abstract class StationEasyBaseAdapter<T> extends BaseAdapter {

    /**
     * View-type codes returned by getItemViewType and switched on in getView; a position with none
     * of these kinds gets -1 and getView returns null for it.
     */
    public static final int ITEM_ID = 0x00000010;
    public static final int LOADING_ID = 0x00000000;
    public static final int ERROR_ID = 0x00100000;

    /**
     * Tags set on inflated loading and error views, compared by identity so a recycled convertView
     * is reused only for the same kind of row.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();

    protected Context mContext;

    protected IStationAdapterCallback mListener;
    /**
     * True once no more pages exist, which removes the loading row in non-cached mode.
     */
    protected boolean mIsEnd = false;
    protected List<T> mList = new ArrayList<>();
    /**
     * Set after a failed page load; it takes priority over mIsEnd when choosing the extra row.
     */
    protected boolean mIsError = false;
    /**
     * When true, cached data is on screen and the loading row is pinned at position 0 above the
     * items.
     */
    protected boolean mIsListCached = false;

    public StationEasyBaseAdapter(Context ctx) {
        this.mContext = ctx;
    }

    public StationEasyBaseAdapter(Context ctx, IStationAdapterCallback listener) {
        this.mContext = ctx;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        // One extra row is counted unless the list has ended with no error outside cached mode.
        // With 10 items: not ended gives 11, ended without error gives 10, ended with error gives
        // 11, and cached mode always gives 11.
        count += (!ismIsError() && ismIsEnd() && mIsListCached != true) ? 0 : 1;
        if (mList != null) {
            count += mList.size();
        }
        return count;
    }

    public boolean ismIsEnd() {
        return mIsEnd;
    }

    public boolean ismIsError() {
        return mIsError;
    }

    @Override
    public Object getItem(int position) {
        // in cached mode position 0 is the loading view
        if (mIsListCached) {
            if (position > 0 && position < mList.size() + 1) {
                return mList.get(position - 1);
            }
        } else {
            // In non-cached mode the extra row at index size has no item and falls through to
            // null.
            if (position < mList.size()) {
                return mList.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsListCached) {
            if (position == 0) {
                return LOADING_ID;
            } else if (position < mList.size() + 1) {
                return ITEM_ID;
            } else {
                return -1;
            }
        } else {
            // Past the items the error row wins over the end state, so a failure still shows its
            // retry row even after the last page.
            if (position < mList.size()) {
                return ITEM_ID;
            } else if (ismIsError()) {
                return ERROR_ID;
            } else if (ismIsEnd()) {
                return -1;
            } else {
                return LOADING_ID;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        switch (type) {
            case LOADING_ID:
                // This fires every time the loading row is bound, including re-binds after
                // notifyDataSetChanged.
                if (mListener != null) {
                    mListener.onLoadNewPage();
                }
                return getLoadingView(parent, convertView);

            case ITEM_ID:
                return onBindItemViewHolder(position, convertView, parent);

            case ERROR_ID: {
                // Retry clears mIsError and redraws. That turns this row back into the loading
                // row, whose binding then calls onLoadNewPage again.
                return getFailedView("请求失败请稍后再试", new LoadingErrorView.LoadRetry() {
                    @Override
                    public void loadRetry(View v) {
                        StationEasyBaseAdapter.this.retry();
                    }
                }, parent, convertView);
            }
        }
        return null;
    }

    public void bindData(List<T> lists, boolean goon) {
        // 第一次请求数据需要清除数据，并重置适配器数据
        if (goon != true && mIsListCached) {
            resetAdapterStatus();
        }
        if (lists != null) {
            // The caller's list object itself is kept, so later addData and changeData calls
            // modify that same list; a null argument keeps the current list.
            mList = lists;
        }
        this.notifyDataSetChanged();
    }

    public void changeData(List<T> lists) {
        this.addData(lists, true);
    }

    public void addData(List<T> lists) {
        this.addData(lists, false);
    }

    /**
     * Null elements are skipped, and a refresh is requested only when a non-null list was given.
     */
    private void addData(List<T> lists, boolean needClear) {
        if (needClear) {
            mList.clear();
        }
        if (lists != null) {
            for (T item : lists) {
                if (item != null) {
                    mList.add(item);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    public void retry() {
        mIsError = false;
        this.notifyDataSetChanged();
    }

    /**
     * This clears the end and error flags but leaves cached mode as it is.
     */
    public void reset(boolean needClear) {
        if (needClear) {
            mList.clear();
        }
        mIsEnd = false;
        mIsError = false;
        this.notifyDataSetChanged();
    }

    public void setIsEnd(boolean isEnd) {
        this.mIsEnd = isEnd;
        this.notifyDataSetChanged();
    }

    public void setIsError(boolean isError) {
        this.mIsError = isError;
        this.notifyDataSetChanged();
    }

    public void setmIsListCached(boolean goon) {
        this.mIsListCached = goon;
        this.notifyDataSetChanged();
    }

    protected View getLoadingView(ViewGroup parent, View convertView) {
        View v = null;
        // A recycled view is reused only if it was tagged as a loading row; anything else causes a
        // fresh inflate.
        if (convertView != null && convertView.getTag() == LOADING) {
            v = convertView;
        }
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_adapter_loading_item, parent, false);
            v.setTag(LOADING);
        }
        return v;
    }

    protected View getFailedView(String reason, LoadingErrorView.LoadRetry listener, ViewGroup parent, View convertView) {
        if (convertView == null || convertView.getTag() != ERROR) {
            convertView = null;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_adapter_error_item, parent, false);
            convertView.setTag(ERROR);
        }

        // The layout must have a TextView with id android.R.id.text1 to receive the reason text.
        TextView txt = (TextView) convertView.findViewById(android.R.id.text1);
        txt.setText(reason);

        // The retry callback is attached only when the inflated root is a LoadingErrorView;
        // otherwise the method returns null.
        if (convertView instanceof LoadingErrorView) {
            ((LoadingErrorView) convertView).setCallBack(listener);
            return convertView;
        }
        return null;
    }

    /**
     * 供StationEasyBaseAdapter内部调用，用于第一次请求时清除缓存数据后，重置数据状态使用
     */
    private void resetAdapterStatus() {
        mIsEnd = false;
        mIsError = false;
        mIsListCached = false;
    }

    /**
     * Called with the raw list position. In cached mode that position is one past the item's
     * index, so getItem(position) gives the matching element.
     */
    protected abstract View onBindItemViewHolder(int position, View convertView, ViewGroup parent);

}
