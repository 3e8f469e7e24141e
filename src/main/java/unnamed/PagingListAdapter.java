/*
 * Pages a list by adding one status row to the data rows: loading, error or footer after the data,
 * or a leading row when the list is cached. getCount, getItem and getItemType must agree on where
 * that row sits. Binding the loading row calls pageLoader.onLoadNewPage, so drawing that row is
 * what requests the next page.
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
 * 使用四个view type 1.正常列表数据view 2.显示加载loading view 3.显示加载错误图和重试按钮的view 4.footer view
 */
public abstract class PagingListAdapter<T> extends BaseAdapter {

	/**
	 * Identity sentinels used as view tags, so getLoadingView and getErrorView only reuse a
	 * convertView of their own kind.
	 */
	public static final Object LOADING = new Object();
	public static final Object ERROR = new Object();
	protected boolean mIsEnd = false;
	protected List<T> mList = new ArrayList<T>();
	protected boolean mIsError = false;
	protected boolean mIsListCached = false;
	private boolean mNeedFooter;
	protected NewPageListener pageLoader;

	public PagingListAdapter(Context context) {
		this.mContext = context;
	}
	
	public PagingListAdapter(Context context, NewPageListener listener) {
		this.mContext = context;
		this.pageLoader = listener;
	}

	public PagingListAdapter(Context context, NewPageListener listener, boolean onlyOnePage) {
		this.mContext = context;
		this.pageLoader = listener;
		this.mOnlyOnePage = onlyOnePage;
	}

	@Override
	public int getCount() {
		int count = 0;
		// One extra row whenever there is an error, more pages to come, a cached list or a
		// requested footer; for example, 10 items still paging gives a count of 11.
		if (ismIsError() || !ismIsEnd() || mIsListCached || (ismIsEnd() && mNeedFooter))
			count = 1;
		if (mList != null)
			count += mList.size();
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
		// A cached list puts the status row at position 0 and shifts items down by one; the status
		// row and positions past the data return null.
		if (mIsListCached) {
			if (position > 0 && position < (mList.size() + 1))
				return mList.get(position - 1);
		} else {
			if (position < mList.size())
				return mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// item types: 0 loading, 16 list item, 256 footer, 1048576 error
	public int getItemType(int position) {
		if (mIsListCached) {
			// In cached mode row 0 shows error or loading, so a cached list asks for new data as
			// soon as that row is drawn.
			if (0 == position) {
				return ismIsError() ? 1048576 : 0;
			}
			if (position < mList.size() + 1)
				return 16;
		} else {
			if (position < mList.size())
				return 16;
			// After the data rows, error outranks loading, which outranks the footer; for example,
			// 5 items, not ended and no error make position 5 type 0, loading.
			if (ismIsError())
				return 1048576;
			if (!ismIsEnd())
				return 0;
			if (ismIsEnd()) {
				if (mNeedFooter)
					return 256;
			}
		}
		// shouldn't ever run this.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		switch (getItemType(position)) {
		case 0:
			// Runs each time the loading row is bound, not once per page, and needs pageLoader,
			// which the one-argument constructor leaves unset.
			pageLoader.onLoadNewPage();
			view = getLoadingView( parent, convertView);
			break;
		case 1048576:
			view = getErrorView(mContext.getResources().getString(
					AppResourceIds.StringIds.list_error), new LoadingErrorView.RetryCallback() {
				@Override
				public void loadRetry(View v) {
					retry();
				}
			} , parent, convertView);
			break;
		case 256:
			view = getFooterView(parent);
			break;
		case 16:
			view = onBindItemViewHolder(position, convertView, parent);
			break;
		}
		return view;
	}

	/**
	 * Fresh data replacing a cached list first clears the end, error and cached flags; a null list
	 * keeps the current items but still notifies.
	 */
	public void bindData(List<T> list, boolean fromCache) {
		// if the adapter list is from in memory cache or data service cache
		// need reset the whole adapter to initial status and clear the list
		if (!fromCache && mIsListCached)
			resetAdapterStatus();
		if (list != null) {
			mList.clear();
			mList.addAll(list);
		}
		if(mOnlyOnePage) {
			mIsEnd=true;
		}
		notifyDataSetChanged();
	}

	/**
	 * Clearing the error lets the status row fall back to loading, whose binding requests the page
	 * again.
	 */
	public void retry() {
		mIsError = false;
		notifyDataSetChanged();
	}

	public void reset(boolean clean) {
		if(clean) {
			mList.clear();
			mIsError = false;
			mIsEnd = false;
			notifyDataSetChanged();
		}
	}

	/**
	 * These setters do not notify; call bindData or notifyDataSetChanged afterwards so the list
	 * redraws.
	 */
	public void setIsEnd(boolean isEnd) {
		mIsEnd = isEnd;
	}

	public void setIsError(boolean isError) {
		mIsError = isError;
	}

	/************* override methods ***********/

	public abstract View onBindItemViewHolder(int position, View convertView,
			ViewGroup parent);

	protected Context mContext;
	private boolean mOnlyOnePage;

	// ///// utils ///////
	protected View getLoadingView(ViewGroup parent, View view) {
		View convertView = (view == null || view.getTag() != LOADING) ? null : view;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					AppResourceIds.LayoutIds.libs_loading_item,
					parent, false);
			convertView.setTag(LOADING);
		}
		return convertView;
	}

	protected View getErrorView(String text, LoadingErrorView.RetryCallback retryCallBack,
			ViewGroup parent, View view) {

		View convertView = (view == null || view.getTag() != ERROR) ? null : view;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					AppResourceIds.LayoutIds.libs_error_item,
					parent, false);
			convertView.setTag(ERROR);
		}
		LoadingErrorView errorView = null;
		// The error layout must contain a TextView with id android.R.id.text1 for the message.
		TextView errorTextView = (TextView) convertView
				.findViewById(android.R.id.text1);
		errorTextView.setText(text);
		if (convertView instanceof LoadingErrorView) {
			errorView = (LoadingErrorView) convertView;
			errorView.setCallBack(retryCallBack);
		}
		convertView = errorView;
		return convertView;
	}

	protected View getFooterView(ViewGroup parent) {
		return null;
	}

	private void resetAdapterStatus() {
		mIsEnd = false;
		mIsError = false;
		mIsListCached = false;
	}

}
