/*
 * Backs a ListView with the data rows plus at most one status row, picked from the error, empty,
 * loading and end-footer flags. getCount, getItem and getItemViewType read the same flags. The
 * status row goes after the data, or at position 0 when mHasHeader is set. Binding the loading row
 * calls onLoadNewPage, so scrolling to it requests the next page; the data then comes back through
 * setList. The flag setters never call notifyDataSetChanged, so callers must refresh the list
 * themselves.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.widget.view.LoadingErrorView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadMoreAdapter<T> extends BaseAdapter {
    public Context mContext;
    public IAdapterCallback mListener;
    public boolean mIsEnd = false;
    public boolean mIsEmpty = false;
    public List<T> mList = new ArrayList<T>();
    public boolean mIsError = false;
    public boolean mHasHeader = false;
    /**
     * When true, setList and reset(false) force mIsEnd to true, so getCount never adds a loading
     * row.
     */
    private boolean mOnlyOnePage = false; // 是否只有一页
    public boolean mHasEndFooter;
    /**
     * Status rows use types 0 to 4; data subtypes are shifted above VIEW_TYPE_COUNT, so any type
     * of 5 or more is a data row.
     */
    public static final int VIEW_TYPE_DATA = 0;
    public static final int VIEW_TYPE_ERROR = 1;
    public static final int VIEW_TYPE_LOADING = 2;
    public static final int VIEW_TYPE_END = 3;
    public static final int VIEW_TYPE_EMPTY = 4;
    public static final int VIEW_TYPE_COUNT = 5;

    /**
     * These are identity sentinels, compared with ==, that are set as view tags. A recycled
     * convertView is then reused only for the same kind of status row.
     */
    public static final Object LOADING_TAG = new Object();
    public static final Object ERROR_TAG = new Object();
    public static final Object EMPTY_TAG = new Object();

    public BaseLoadMoreAdapter(Context context) {
        mContext = context;
    }

    public BaseLoadMoreAdapter(Context context, IAdapterCallback listener) {
        mContext = context;
        mListener = listener;
    }

    public BaseLoadMoreAdapter(Context context, IAdapterCallback listener, boolean onlyOnePage) {
        mContext = context;
        mListener = listener;
        mOnlyOnePage = onlyOnePage;
    }

    public boolean isEnd() {
        return mIsEnd;
    }

    public boolean isError() {
        return mIsError;
    }

    /**
     * Adds at most one status row to the data. For example, 10 items that are not at the end give
     * 11 rows, the last a loading row. 10 items at the end with no footer, header, empty or error
     * flag give 10 rows.
     */
    public int getCount() {
        int c = 0;
        if (isError())
            c = 1;
        else if (!isEnd() || mIsEmpty || mHasHeader)
            c = 1;

        if (isEnd() && mHasEndFooter) {
            c = 1;
        }
        if (mList == null) {
            return c;
        } else {
            return c + mList.size();
        }
    }

    public int getListCount(){
        return mList != null?mList.size():0;
    }

    /**
     * With a header, position 0 is the status row and the data shift by one, so position 3 returns
     * mList.get(2). Positions outside the data return null.
     */
    public Object getItem(int position) {
        return mHasHeader ? (position > 0 && position < mList.size() + 1 ? mList
                .get(position - 1) : null)
                : (position < mList.size() ? mList.get(position) : null);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Must match getCount. In header mode only position 0 is a status row, and it is never the end
     * footer. Without a header, error wins over empty, then loading, then the footer. Any other
     * position gets -1, which getView passes to getDataView.
     */
    public int getItemViewType(int position) {
        if (mHasHeader) {
            if (position == 0) {
                if (isError())
                    return VIEW_TYPE_ERROR;
                if (mIsEmpty)
                    return VIEW_TYPE_EMPTY;
                return VIEW_TYPE_LOADING;
            } else if (position < mList.size() + 1) {
                return getDataViewType(position);
            }
        } else {
            if (position < mList.size())
                return getDataViewType(position);
            if (isError())
                return VIEW_TYPE_ERROR;
            if (mIsEmpty)
                return VIEW_TYPE_EMPTY;
            if (!isEnd())
                return VIEW_TYPE_LOADING;
            if (isEnd() && mHasEndFooter) {
                return VIEW_TYPE_END;
            }
        }
        return -1;
    }

    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT + getExtraViewTypeCount();
    }

    public int getExtraViewTypeCount(){
        return 0;
    }

    private int getDataViewType(int position) {
        // With no extra types every data row is type 0. Otherwise the subtype is offset past the
        // status types, so subtype 1 becomes 6 and reaches getDataView through the default branch.
        if (getViewTypeCount() == VIEW_TYPE_COUNT) {
            return VIEW_TYPE_DATA;
        }
        return getItemViewSubType(position) + VIEW_TYPE_COUNT;
    }


    @IntRange(from = 0)
    public int getItemViewSubType(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        switch (getItemViewType(position)) {
            case VIEW_TYPE_DATA:
                ret = getDataView(position, convertView, parent);
                break;
            case VIEW_TYPE_LOADING:
                // Runs each time the loading row is bound, so mListener must be set whenever this
                // row can appear.
                mListener.onLoadNewPage();
                ret = getLoadingView(position, parent, convertView);
                break;
            case VIEW_TYPE_ERROR:
                // Retry clears the flags and refreshes. This brings the loading row back, which
                // requests the page again.
                ret = getErrorView(mContext.getResources().getString(R.string.list_error),
                        new LoadingErrorView.LoadRetry() {
                            @Override
                            public void loadRetry(View v) {
                                reloadPage();
                            }
                        }, parent, convertView);
                break;
            case VIEW_TYPE_END:
                ret = getEndView(parent);
                break;
            case VIEW_TYPE_EMPTY:
                ret = getEmptyView(parent, convertView);
                break;
            default:
                ret = getDataView(position, convertView, parent);
                break;
        }
        return ret;
    }

    public abstract View getDataView(int position, View convertView, ViewGroup parent);

    //处理footer view
    public View getEndView(ViewGroup parent){
        return null;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Copies the items into the existing mList, so a reference from getList stays valid; a null
     * list just empties it. Without keepState, header mode resets every flag, including mHasHeader
     * itself.
     */
    public void setList(List<T> list, boolean keepState) {
        if (!keepState && mHasHeader)
            resetState();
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

    public void reloadPage() {
        resetState();
        notifyDataSetChanged();
    }

    /**
     * With clear, the data and flags are emptied and the list redraws. Without it, the data stays,
     * the flags reset and the next page is requested at once, with no redraw.
     */
    public void reset(boolean clear) {
        if (clear) {
            mList.clear();
            mIsError = mIsEnd = mIsEmpty = false;
            notifyDataSetChanged();
        } else {
            if (mOnlyOnePage) {
                mIsEnd = true;
            } else {
                mIsEnd = false;
            }
            mIsError = mIsEmpty = false;
            mListener.onLoadNewPage();
        }
    }

    public void setIsEnd(boolean end) {
        this.mIsEnd = end;
    }

    public void setError(boolean error) {
        this.mIsError = error;
    }

    public void setHeader(boolean header) {
        this.mHasHeader = header;
    }

    public View getLoadingView(int position, ViewGroup parent, View convertView) {
        View ret = null;

        // Reuses only a recycled view carrying this row's tag; a data row or another status row is
        // replaced by a fresh inflate.
        if (convertView != null && convertView.getTag() == LOADING_TAG)
            ret = convertView;

        if (ret == null) {
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item,
                    parent, false);
            ret.setTag(LOADING_TAG);
        }
        return ret;
    }

    public View getErrorView(String title, LoadingErrorView.LoadRetry callBack, ViewGroup parent,
                             View convertView) {
        View ret = null;

        if (convertView != null && convertView.getTag() == ERROR_TAG)
            ret = convertView;

        if (ret == null) {
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_item,
                    parent, false);
            ret.setTag(ERROR_TAG);
        }
        View v = ret.findViewById(android.R.id.text1);
        ((TextView) v).setText(title);

        if (!(ret instanceof LoadingErrorView)) {
            return null;
        }
        ((LoadingErrorView) ret).setCallBack(callBack);

        return ret;
    }

    public View getEmptyView(ViewGroup parent, View convertView) {
        View ret = null;

        if (convertView != null && convertView.getTag() == EMPTY_TAG)
            ret = convertView;

        if (ret == null) {
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_result_layout,
                    parent, false);
            ret.setTag(EMPTY_TAG);
        }
        TextView tv = (TextView) ret.findViewById(R.id.empty_annotation);
        tv.setText("暂时没有数据,请稍后再试");
        return ret;
    }

    public void setEndFooter(boolean mHasEndFooter) {
        this.mHasEndFooter = mHasEndFooter;
    }


    /**
     * Clearing mHasHeader moves the status row from position 0 to after the data.
     */
    private void resetState() {
        mIsEnd = false;
        mIsError = false;
        mHasHeader = false;
        mIsEmpty = false;
    }

    /**
     * Marking the list empty also drops the data, so only the empty row is counted. Unmarking
     * leaves the list as it is.
     */
    public void setEmpty(boolean empty) {
        mIsEmpty = empty;
        if (mIsEmpty) {
            mList.clear();
        }
    }
}
