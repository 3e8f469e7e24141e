/*
 * Shows a list of T with one status row (loading, error, empty or end) after the items, or before
 * them while the list holds cached data. Whenever the loading row is bound, the page loader is
 * asked for more data. The flags mIsEnd, mIsEmpty, mIsError and mIsListCached decide in getCount
 * whether that extra row exists, and in getItemType which kind it is. getView switches on that
 * kind and leaves real items to the subclass's onBindItemViewHolder. bindData replaces the whole
 * list, retry and reset clear the flags, and the plain setters change flags without notifying the
 * list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.widget.view.LoadingErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * PagedListAdapter, 封装了循环加载逻辑
 *
 * @param <T>
 */
public abstract class PagedListAdapter<T> extends BaseAdapter {

    /**
     * Row kinds returned by getItemType; they are only compared in getView's switch, not reported
     * to the list as view types.
     */
    private static final int ITEM_TYPE_LOADING = 0;
    private static final int ITEM_TYPE_ITEM = 16;
    private static final int ITEM_TYPE_END = 256;
    private static final int ITEM_TYPE_EMPTY = 4096;
    private static final int ITEM_TYPE_ERROR = 1048576;

    /**
     * Tags that mark which status layout a view was inflated as; they are compared by identity
     * when deciding whether a recycled view can be reused.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();
    public static final Object EMPTY = new Object();
    protected OnLoadNewPageListener mPageLoader;
    protected Context mContext;
    protected boolean mIsEnd = false;
    protected boolean mIsEmpty = false;
    protected List<T> mList = new ArrayList<T>();
    /** 是否显示没有跟多结果的footer */
    protected boolean mShowEndFooter;
    /** 是否出现错误 */
    protected boolean mIsError = false;
    /**
     * When true, the status row sits at position 0 and every item is shifted down by one.
     */
    protected boolean mIsListCached = false;
    /**
     * When set, each bindData and each non-clearing reset marks the list as ended, so no loading
     * row follows the data.
     */
    private boolean mIsEndOnLoad = false;

    public PagedListAdapter(Context context) {
        mContext = context;
    }

    public PagedListAdapter(Context context, OnLoadNewPageListener pageLoader) {
        mContext = context;
        mPageLoader = pageLoader;
    }

    public PagedListAdapter(Context context, OnLoadNewPageListener pageLoader, boolean isEndOnLoad) {
        mContext = context;
        mPageLoader = pageLoader;
        mIsEndOnLoad = isEndOnLoad;
    }

    @Override
    public int getCount() {
        // At most one extra row is ever added. Example: 10 items, not ended and no error, gives 11
        // rows, with position 10 as the loading row. An ended list with no footer, not empty and
        // not cached, gives exactly 10.
        int extraCount = 0;
        // 出错
        if (ismIsError()) {
            extraCount = 1;
            // 未结束、空数据或列表做了缓存
        } else if (!ismIsEnd() || mIsEmpty || mIsListCached) {
            extraCount = 1;
            // 显示结尾
        } else if ((ismIsEnd() && mShowEndFooter)) {
            extraCount = 1;
        }
        return mList != null ? mList.size() + extraCount : extraCount;
    }

    public boolean ismIsEnd() {
        return mIsEnd;
    }

    public boolean ismIsError() {
        return mIsError;
    }

    public int getListSize() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // In cached mode position 0 is the status row, so item i is found at position i + 1;
        // status positions return null.
        if (mIsListCached) {
            if (position > 0 && position < mList.size() + 1) {
                return mList.get(position - 1);
            }
        } else {
            if (position < mList.size()) {
                return mList.get(position);
            }
        }
        return null;
    }

    /**
     * For the status row, an error takes precedence over empty, and empty over loading. A position
     * that fits no case gets IGNORE_ITEM_VIEW_TYPE, which matches no case in getView, so getView
     * returns null.
     */
    public int getItemType(int position) {
        if (mIsListCached) {
            if (position == 0) {
                if (ismIsError()) {
                    return ITEM_TYPE_ERROR;
                }
                return mIsEmpty ? ITEM_TYPE_EMPTY : ITEM_TYPE_LOADING;
            } else {
                if (position < mList.size() + 1) {
                    return ITEM_TYPE_ITEM;
                }
            }
        } else {
            if (position < mList.size()) {
                return ITEM_TYPE_ITEM;
            }

            //出错
            if (ismIsError()) {
                return ITEM_TYPE_ERROR;
            }

            if (mIsEmpty) {
                return ITEM_TYPE_EMPTY;
            } else if (!ismIsEnd()) {
                return ITEM_TYPE_LOADING;
                //显示结尾
            } else if ((ismIsEnd() && mShowEndFooter)) {
                return ITEM_TYPE_END;
            }
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        switch (getItemType(position)) {
            case ITEM_TYPE_LOADING:
                // The loader is called each time the loading row is bound, which can happen more
                // than once before new data arrives, so the listener must tolerate repeated calls.
                mPageLoader.onLoadNewPage();
                result = getLoadingView(position, parent, convertView);
                break;
            case ITEM_TYPE_ITEM:
                result = onBindItemViewHolder(position, convertView, parent);
                break;
            case ITEM_TYPE_END:
                result = getEndView(parent);
                break;
            case ITEM_TYPE_EMPTY:
                result = getEmptyView(parent, convertView);
                break;
            case ITEM_TYPE_ERROR:
                result = getErrorView(mContext.getResources().getString(R.string.list_error), new LoadingErrorView.RetryCallBack() {
                    @Override
                    public void loadRetry(View retryView) {
                        // Clears all flags so the status row becomes a loading row again, and
                        // binding that row starts the next load.
                        PagedListAdapter.this.retry();
                    }
                }, parent, convertView);
                break;
        }
        return result;
    }

    /**
     * Replaces the list rather than appending to it, so callers pass every item loaded so far.
     * When fresh data arrives after cached data, the cached flag and the end, error and empty
     * flags are cleared first.
     */
    public void bindData(List<T> data, boolean isCacheData) {
        // 非缓存数据到来时，重置缓存相关状态
        if (!isCacheData) {
            if (mIsListCached) {
                resetAdapterStatus();
            }
        }

        if (data != null) {
            mList.clear();
            mList.addAll(data);
        } else {
            mList.clear();
        }
        if (mIsEndOnLoad) {
            mIsEnd = true;
        }

        notifyDataSetChanged();
    }

    /**
     * 加载错误时用户重试
     */
    public void retry() {
        resetAdapterStatus();
        notifyDataSetChanged();
    }

    /**
     * 重新加载列表 （手动）
     */
    public void reset(boolean isResetList) {
        // true clears the items and flags and notifies, so the loading row is bound and starts the
        // load. false keeps the items shown, clears the flags and calls the loader directly
        // without notifying the list.
        if (isResetList) {
            mList.clear();
            mIsError = false;
            mIsEnd = false;
            mIsEmpty = false;
            notifyDataSetChanged();
        } else {
            if (mIsEndOnLoad) {
                mIsEnd = true;
            } else {
                mIsEnd = false;
            }
            mIsError = false;
            mIsEmpty = false;
            mPageLoader.onLoadNewPage();
        }
    }

    /**
     * Like the other setters, this does not notify; callers must call notifyDataSetChanged
     * themselves for the row count to update.
     */
    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
    }

    public void setIsError(boolean isError) {
        mIsError = isError;
    }

    public void setmIsListCached(boolean isCached) {
        mIsListCached = isCached;
    }

    protected abstract View onBindItemViewHolder(int position, View convertView, ViewGroup parent);

    /**
     * 获取正在加载中的View
     */
    protected View getLoadingView(int position, ViewGroup parent, View convertView) {
        // A recycled view is reused only when its tag is LOADING; otherwise the loading layout is
        // inflated and tagged.
        View view = null;
        if (convertView != null) {
            Object mark = convertView.getTag();
            if (mark == LOADING) {
                view = convertView;
            }
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent, false);
            view.setTag(LOADING);
        }
        return view;
    }

    /**
     * 获取错误页面
     */
    protected View getErrorView(String errorHint, LoadingErrorView.RetryCallBack iRetry, ViewGroup parent, View convertView) {
        View view = null;
        if (convertView != null) {
            Object mark = convertView.getTag();
            if (mark == ERROR) {
                view = convertView;
            }
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_item, parent, false);
            view.setTag(ERROR);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(errorHint);
        if (view instanceof LoadingErrorView) {
            ((LoadingErrorView) view).setCallBack(iRetry);
        } else {
            view = null;
        }
        return view;
    }

    /**
     * List的结尾View
     */
    protected View getEndView(ViewGroup parent) {
        // The default adds no end view; a subclass that sets mShowEndFooter supplies one by
        // overriding this.
        return null;
    }

    /**
     * 获取空页面
     */
    protected View getEmptyView(ViewGroup parent, View convertView) {
        // Reuses a recycled view only when its tag is EMPTY, then always resets its message text.
        View view = null;
        if (convertView != null) {
            Object mark = convertView.getTag();
            if (mark == EMPTY) {
                view = convertView;
            }
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_result_layout, parent, false);
            view.setTag(EMPTY);
        }
        ((TextView) view.findViewById(R.id.empty_annotation)).setText("暂时没有数据,请稍后再试");
        return view;
    }

    /**
     * Clears all four state flags but keeps the items and mShowEndFooter.
     */
    private void resetAdapterStatus() {
        mIsEnd = false;
        mIsError = false;
        mIsListCached = false;
        mIsEmpty = false;
    }

}
