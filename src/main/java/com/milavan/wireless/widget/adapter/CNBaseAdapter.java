/*
 * Drives a list whose data rows come from mList and which may carry one extra status row: a
 * loading, error, empty or footer row, chosen by mLoadFailed, mEmpty, mHasMore and mFooterVisible.
 * getCount adds that row, getItemViewType decides its kind, and getView builds it, reusing a
 * recycled view only when its tag sentinel matches. With mHeaderEnabled the status row sits at
 * position 0 and data rows shift down by one; otherwise it trails the list. The setters only
 * change flags and take effect on the next notifyDataSetChanged, which updateList, retry and
 * reset(true) issue.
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

/**
 * 外放Adapter
 */
public abstract class CNBaseAdapter<T> extends BaseAdapter {

    // 常量定义
    public static final int VIEW_TYPE_CONTENT = 0;
    public static final int VIEW_TYPE_ERROR = 1;
    public static final int VIEW_TYPE_LOADING = 2;
    public static final int VIEW_TYPE_FOOTER = 3;
    public static final int VIEW_TYPE_EMPTY = 4;
    /**
     * Subclass row types are numbered from this value upward, after the five built-in types.
     */
    public static final int VIEW_TYPE_BASE_COUNT = 5;

    /**
     * Identity sentinels set as view tags, so the status-row builders reuse a convertView only
     * when it was built for the same kind of row.
     */
    public static final Object LOADING_TAG = new Object();
    public static final Object ERROR_TAG = new Object();
    public static final Object EMPTY_TAG = new Object();
    /**
     * When true, updateList and reset(false) set mHasMore to true.
     */
    private boolean mPaged = false;
    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * adapter回调接口
     */
    protected IAdapterCallback mCallback;
    /**
     * 是否还有请求的标志
     */
    protected boolean mHasMore = false;
    /**
     * The footer row appears only while mHasMore is true and no failure or empty state takes
     * precedence.
     */
    protected boolean mFooterVisible;
    /**
     * 数据是否为空的标志
     */
    protected boolean mEmpty = false;
    /**
     * 需要填充的数据
     */
    protected List<T> mList = new ArrayList<>();
    /**
     * 是否联网失败
     */
    protected boolean mLoadFailed = false;
    /**
     * 是否要列表Header
     */
    protected boolean mHeaderEnabled = false;

    /**
     * 构造函数
     *
     * @param context
     */
    public CNBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 构造函数
     * @param context
     * @param callback
     */
    public CNBaseAdapter(Context context, IAdapterCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * 构造函数
     *
     * @param context
     * @param isPaged 是否是分页请求
     */
    public CNBaseAdapter(Context context, IAdapterCallback callback, boolean isPaged) {
        mContext = context;
        mCallback = callback;
        mPaged = isPaged;
    }

    /**
     * 获取count数量
     *
     * @return
     */
    @Override
    public int getCount() {
        // One status row is added unless mHasMore is true with no footer, failure, empty state or
        // header. For example, 10 items with mHasMore false give 11 rows, the last a loading row,
        // while mHasMore true with no footer gives 10.
        int count = 0;
        if (isLoadFailed() || !isHasMore()
                || mEmpty || mHeaderEnabled
                || ((isHasMore() && mFooterVisible))) {
            count = 1;
        }

        if (mList == null) {
            return count;
        } else {
            return count + mList.size();
        }
    }

    /**
     * 判断是否还有数据
     *
     * @return
     */
    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * 判断请求是否失败
     *
     * @return
     */
    public boolean isLoadFailed() {
        return mLoadFailed;
    }

    /**
     * 获取List的count
     *
     * @return
     */
    public int getListCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // With a header the status row is position 0, so position p maps to mList index p - 1. The
        // status row and positions past the list return null.
        if (mHeaderEnabled) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取不同类型item控件的数量
     *
     * @return
     */
    @Override
    public int getViewTypeCount() {
        return getExtraViewTypeCount() + VIEW_TYPE_BASE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // In header mode, position 0 shows error, else empty, else loading. Positions 1 to
        // mList.size() are data and are passed on unshifted to getItemType.
        if (mHeaderEnabled) {
            if (position == 0) {
                if (isLoadFailed()) {
                    return VIEW_TYPE_ERROR;
                }
                if (mEmpty) {
                    return VIEW_TYPE_EMPTY;
                }
                return VIEW_TYPE_LOADING;
            } else if (position < mList.size() + 1) {
                return getItemType(position);
            } else {
                return -1;
            }
        } else {
            // Without a header, data positions come first in every branch. The trailing row's kind
            // then follows the priority: failed, then empty, then mHasMore false, then footer.
            if (isLoadFailed()) {
                if (position < mList.size()) {
                    return getItemType(position);
                }
                return VIEW_TYPE_ERROR;
            }

            if (mEmpty) {
                if (position < mList.size()) {
                    return getItemType(position);
                }
                return VIEW_TYPE_EMPTY;
            }

            // Until setHasMore(true) marks the list as ended, a trailing loading row follows it.
            // Binding it calls onLoadNewPage in getView.
            if (!isHasMore()) {
                if (position < mList.size()) {
                    return getItemType(position);
                }
                return VIEW_TYPE_LOADING;
            }

            if (position < mList.size()) {
                return getItemType(position);
            } else if (isHasMore() && mFooterVisible) {
                return VIEW_TYPE_FOOTER;
            }
        }
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so such a row is not recycled, and getView
        // renders it through getContentView.
        return -1;
    }

    /**
     * Must stay below getExtraViewTypeCount, so that after the offset in getItemType the type
     * remains under getViewTypeCount, as the list's view recycling requires.
     */
    @IntRange(from = 0)
    protected int getSubItemType(int position) {
        return 0;
    }

    /**
     * 获取item控件类型
     *
     * @param position
     * @return
     */
    private int getItemType(int position) {
        // Without extra types every data row is type 0. With two extra types, for example,
        // sub-types 0 and 1 become 5 and 6, out of a total of 7.
        if (getViewTypeCount() == VIEW_TYPE_BASE_COUNT) {
            return VIEW_TYPE_CONTENT;
        } else {
            return getSubItemType(position) + VIEW_TYPE_BASE_COUNT;
        }
    }

    /**
     * 获取Item布局
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int itemType = getItemViewType(position);
        switch (itemType) {
            case VIEW_TYPE_CONTENT: {
                return getContentView(position, convertView, parent);
            }
            case VIEW_TYPE_ERROR: {
                return getErrorView(mContext.getResources().getString(R.string.list_error), new LoadingErrorView.LoadRetry() {

                    @Override
                    public void loadRetry(View v) {
                        retry();
                    }
                }, parent, convertView);
            }
            case VIEW_TYPE_LOADING: {
                // Each bind of the loading row asks the callback for another page, so it fires
                // again whenever the row is redrawn. mCallback must therefore have been passed to
                // a constructor before such a row appears.
                mCallback.onLoadNewPage();
                return getLoadingView(position, parent, convertView);
            }
            case VIEW_TYPE_FOOTER: {
                return getFooterView(parent);
            }
            case VIEW_TYPE_EMPTY: {
                return getEmptyView(parent, convertView);
            }
        }
        // Subclass types of VIEW_TYPE_BASE_COUNT and above, and -1, match no case above and end
        // here.
        return getContentView(position, convertView, parent);
    }

    /**
     * 获取ContentView
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    protected abstract View getContentView(int position, View convertView, ViewGroup parent);

    /**
     * 获取扩展类型数量
     *
     * @return
     */
    protected int getExtraViewTypeCount() {
        return 0;
    }

    /**
     * 更新List
     *
     * @param list
     * @param needResetLoadState 为false且启用Header时重置加载状态
     */
    public void updateList(List<T> list, boolean needResetLoadState) {
        // resetState also clears mHeaderEnabled, so this update drops the header and moves the
        // status row back to the end of the list.
        if (!needResetLoadState && mHeaderEnabled) {
            resetState();
        }
        if (list != null) {
            // The list is filled in place rather than replaced, so a reference obtained from
            // getList stays current.
            mList.clear();
            mList.addAll(list);
        } else {
            mList.clear();
        }
        // Paged adapters leave no trailing loading row after an update until a caller sets
        // mHasMore back to false.
        if (mPaged) {
            mHasMore = true;
        }
        notifyDataSetChanged();
    }

    /**
     * 重置并通知更新
     */
    public void retry() {
        // Clearing mLoadFailed and mHasMore turns the error row into a loading row. The redraw
        // triggered here binds that row, and getView then calls onLoadNewPage for the retried
        // page.
        resetState();
        notifyDataSetChanged();
    }

    /**
     * 重置各项状态
     */
    private void resetState() {
        mHasMore = false;
        mLoadFailed = false;
        mHeaderEnabled = false;
        mEmpty = false;
    }

    /**
     * 获取LoadingView
     *
     * @param position
     * @param parent
     * @param convertView
     * @return
     */
    protected View getLoadingView(int position, ViewGroup parent, View convertView) {
        View view = null;

        // The tag is compared by identity; a recycled view of another kind is dropped and a new
        // one is inflated.
        if (convertView != null && convertView.getTag() == LOADING_TAG) {
            view = convertView;
        }

        if (view == null) {
            view = LayoutInflater.from(parent
                    .getContext()).inflate(R.layout.loading_item, parent, false);
            view.setTag(LOADING_TAG);
        }
        return view;
    }

    /**
     * 获取ErrorView
     *
     * @param parent
     * @param convertView
     * @return
     */
    protected View getErrorView(String errorText, LoadingErrorView.LoadRetry loadRetry, ViewGroup parent, View convertView) {
        View view = null;

        if (convertView != null && convertView.getTag() == ERROR_TAG) {
            view = convertView;
        }

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_item, parent, false);
            view.setTag(ERROR_TAG);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(errorText);
        if (!(view instanceof LoadingErrorView)) {
            return null;
        }
        ((LoadingErrorView) view).setCallBack(loadRetry);
        return view;
    }

    /**
     * 获取EmptyView
     *
     * @param parent
     * @param convertView
     * @return
     */
    protected View getEmptyView(ViewGroup parent, View convertView) {
        View view = null;

        if (convertView != null && convertView.getTag() == EMPTY_TAG) {
            view = convertView;
        }

        if (view == null) {
            view = LayoutInflater.from(parent
                    .getContext()).inflate(R.layout.empty_result_layout, parent, false);
            view.setTag(EMPTY_TAG);
        }

        ((TextView) view.findViewById(R.id.empty_annotation)).setText("暂时没有数据,请稍后再试");
        return view;
    }

    /**
     * 获取FooterView
     *
     * @param parent
     * @return
     */
    protected View getFooterView(ViewGroup parent) {
        return null;
    }

    public void setFooterVisible(boolean enabled) {
        mFooterVisible = enabled;
    }

    public void reset(boolean clear) {
        // Clearing empties the list and resets the status flags but keeps mHeaderEnabled, then
        // redraws at once.
        if (clear) {
            mList.clear();
            mLoadFailed = false;
            mHasMore = false;
            mEmpty = false;
            notifyDataSetChanged();
        } else {
            // This branch issues no redraw. It sets the flags and requests a page straight from
            // the callback.
            if (mPaged) {
                mHasMore = true;
            } else {
                mHasMore = false;
            }
            mLoadFailed = false;
            mEmpty = false;
            mCallback.onLoadNewPage();
        }
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 设置hasMore标志
     *
     * @param hasMore
     */
    public void setHasMore(boolean hasMore) {
        // Takes effect on the next notifyDataSetChanged. true removes the trailing loading row.
        mHasMore = hasMore;
    }

    /**
     * 更新List, under the name its other callers use: a cached list keeps the load state.
     */
    public void bindData(List<T> list, boolean isCache) {
        updateList(list, isCache);
    }

    /**
     * A finished load has no more pages, so no loading row follows the list.
     */
    public void setLoadFinished(boolean loadFinished) {
        setHasMore(loadFinished);
    }

    /**
     * 设置需要标记为请求失败，并显示相应UI效果
     *
     * @param loadFailed
     */
    public void setLoadFailed(boolean loadFailed) {
        mLoadFailed = loadFailed;
    }


    public void setHeaderEnabled(boolean headerEnabled) {
        // When true, the status row moves to position 0 and data rows shift by one, and getCount
        // always includes that row.
        mHeaderEnabled = headerEnabled;
    }

    public void setEmpty(boolean empty) {
        this.mEmpty = empty;

        // With the list cleared and no header, getCount becomes 1 and position 0 is
        // VIEW_TYPE_EMPTY.
        if (mEmpty) {
            mList.clear();
        }
    }
}
