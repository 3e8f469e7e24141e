/*
 * Base list adapter that shows the data rows plus at most one status row: loading, error, empty,
 * or a footer once the list has ended. getItemType maps each position to a type code, and getView
 * inflates or reuses the matching view. Each time a loading row is bound, getView asks the page
 * loader for another page. In cached mode (mIsListCached) the status row sits at position 0, ahead
 * of the data, and getItem shifts indexes by one. bindData, setIsEnd, setIsError and setEmpty
 * drive the flags, and subclasses supply the item views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.widget.view.LoadingErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页的Adapter.
 */

public abstract class PagedAdapter<T> extends BaseAdapter {

    /**
     * These objects are set as view tags, so a recycled convertView can be matched to the kind of
     * status row it was built for.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();
    public static final Object EMPTY = new Object();

    protected Context mContext;
    protected boolean mIsEnd = false;
    protected boolean mIsEmpty = false;
    protected List<T> mList = new ArrayList();
    protected boolean mIsError = false;
    protected boolean mIsListCached = false;
    protected PageLoader loader;
    /**
     * When mIsEnd is also true, this adds a footer row (type 256) after the data.
     */
    protected boolean mNeedFooter;

    /**
     * When true, bindData and reset(false) mark the list as ended, so no loading row asks for
     * another page.
     */
    private boolean mOnlyOnePage = false;

    public PagedAdapter(Context context) {
        mContext = context;
    }

    public PagedAdapter(Context context, PageLoader loader) {
        mContext = context;
        this.loader = loader;
    }

    public PagedAdapter(Context context, PageLoader loader, boolean onlyOnePage) {
        mContext = context;
        this.loader = loader;
        mOnlyOnePage = onlyOnePage;
    }

    @Override
    public int getCount() {
        int count = 0;
        // One extra row is added for error, loading (not ended), empty, cached mode, or an ended
        // list that wants a footer. Example: 10 items and not ended gives 11; 10 items, ended, no
        // footer and not cached gives 10.
        if (ismIsError()) {
            count = 1;
        } else if (!ismIsEnd() || mIsEmpty || mIsListCached || (ismIsEnd() && this.mNeedFooter) ) {
            count = 1;
        }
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

    public int getListCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (this.mIsListCached) {
            // In cached mode position 0 is the status row, so positions 1 to size map to index
            // position - 1; any other position gives null.
            return position > 0 && position < 1 + mList.size() ? mList.get(position - 1) : null;
        } else {
            return position < mList.size() ? mList.get(position) : null;
        }
    }

    // item types: 0 loading, 16 normal item, 256 footer, 4096 empty, 1048576 error
    public int getItemType(int position) {
        int type = -1;
        // In cached mode, position 0 is error, then empty, else loading, and positions past the
        // data get -1.
        if (this.mIsListCached) {
            if (position == 0) {
                if (ismIsError()) {
                    type = 1048576;
                } else {
                    type = mIsEmpty ? 4096 : 0;
                }
            } else if (position < 1 + mList.size()) {
                type = 16;
            } else {
                type = -1;
            }
        } else if (position < mList.size()) {
            type = 16;
        } else {
            // Past the data the checks run in priority order: error, empty, loading, footer.
            // Example: with 5 items, not ended, and no error or empty flag, position 5 is type 0
            // (loading).
            if (ismIsError()) {
                type = 1048576;
            } else {
                if (mIsEmpty) {
                    type = 4096;
                }
                else if (!ismIsEnd()) {
                    type = 0;
                } else if(ismIsEnd() && mNeedFooter) {
                    type = 256;
                }
                else {
                    type = -1;
                }
            }
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        switch (getItemType(position)) {
            case 0:
                // Binding the loading row requests the next page, so a list scrolled to its end
                // pulls more data each time that row is drawn.
                loader.onLoadNewPage();
                result = createLoadingView(position, parent, convertView);
                break;
            case 16:
                result = onBindItemViewHolder(position, convertView, parent);
                break;
            case 4096:
                result = createEmptyView(parent, convertView);
                break;
            case 1048576:
                // Retry on the error row clears the flags and redraws, which turns the last row
                // back into a loading row that requests a page.
                result = createErrorView(mContext.getResources().getString(AppResources.string.list_error), new LoadingErrorView.RetryCallback() {

                    @Override
                    public void loadRetry(View v) {
                        PagedAdapter.this.retry();
                    }
                }, parent, convertView);
                break;
            case 256:
                result = getFooterView(parent);
                break;
        }
        return result;
    }

    public void bindData(List<T> data, boolean cached) {
        // An uncached bind after cached data clears all flags, which moves the status row from the
        // top back to the end.
        if (!cached && mIsListCached) {
            resetAdapterStatus();
        }
        if (data != null) {
            // The list is replaced, not appended to, so data must hold every row that should be
            // shown.
            this.mList.clear();
            this.mList.addAll(data);
        } else {
            this.mList.clear();
        }
        if (mOnlyOnePage) {
            mIsEnd = true;
        }
        notifyDataSetChanged();
    }

    public void retry() {
        resetAdapterStatus();
        notifyDataSetChanged();
    }

    public void reset(boolean cleanContent) {
        // With cleanContent true, the rows and flags are cleared with no load; with false, the
        // rows stay, error and empty are cleared, and the loader is asked for a page directly.
        if (cleanContent) {
            mList.clear();
            mIsError = false;
            mIsEnd = false;
            mIsEmpty = false;
            notifyDataSetChanged();
        } else {
            if (mOnlyOnePage) {
                mIsEnd = true;
            } else {
                mIsEnd = false;
            }
            mIsError = false;
            mIsEmpty = false;
            loader.onLoadNewPage();
        }
    }

    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
    }

    public void setIsError(boolean isError) {
        this.mIsError = isError;
    }

    public void setmIsListCached(boolean isListCached) {
        this.mIsListCached = isListCached;
    }

    protected View createLoadingView(int position, ViewGroup parent, View convertView) {
        View view = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            // The view is reused only when tagged LOADING, so a recycled item or error view is not
            // shown as a loading row.
            if (tag == LOADING) {
                view = convertView;
            }
        }
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(AppResources.layout.loading_item, parent, false);
            view.setTag(LOADING);
        }
        return view;
    }

    protected View createErrorView(String msgTxt, LoadingErrorView.LoadRetry errorCallBack, ViewGroup parent, View convertView) {
        View view = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag == ERROR) {
                view = convertView;
            }
        }
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(AppResources.layout.error_item, parent, false);
            view.setTag(ERROR);
        }
        // The error layout is expected to hold a TextView with id android.R.id.text1 for the
        // message.
        TextView msg = (TextView) view.findViewById(android.R.id.text1);
        msg.setText(msgTxt);
        if (view instanceof LoadingErrorView) {
            ((LoadingErrorView)view).setCallBack(errorCallBack);
        } else {
            view = null;
        }
        return view;
    }

    /**
     * This is the view for the footer row; by default none is supplied.
     */
    protected View getFooterView(ViewGroup parent){
        return null;
    }

    protected abstract View onBindItemViewHolder(int position, View convertView, ViewGroup parent);

    protected View createEmptyView(ViewGroup parent, View convertView) {
        View result = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag == EMPTY) {
                result = convertView;
            }
        }
        if (result == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            result = inflater.inflate(AppResources.layout.empty_result_layout, parent, false);
            result.setTag(EMPTY);
        }
        // The text is set on every call, including on reused views.
        TextView errorTv = (TextView) result.findViewById(AppResources.id.empty_annotation);
        errorTv.setText("暂时没有数据,请稍后再试");
        return result;
    }

    /**
     * mList is left as it is; only the four flags go back to false.
     */
    private void resetAdapterStatus() {
        mIsEnd = false;
        mIsError = false;
        mIsListCached = false;
        mIsEmpty = false;
    }

    public List<T> getList() {
        return this.mList;
    }

    /**
     * With no error flagged, setting empty clears the rows, so getCount becomes 1 and position 0
     * shows the empty view.
     */
    public void setEmpty(boolean empty) {
        this.mIsEmpty = empty;
        if (mIsEmpty) {
            this.mList.clear();
        }
    }
}
