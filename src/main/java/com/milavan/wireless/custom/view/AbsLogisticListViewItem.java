/*
 * Base for list rows: every getView call runs the subclass's init and stores the result in mView,
 * replacing any earlier view, while subclasses bind and expose the row's data.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.view.View;

public abstract class AbsLogisticListViewItem {
	
	protected Context mContext;

	protected View mView;

	public  AbsLogisticListViewItem(Context context) {
		this.mContext = context;
	}

	public View getView() {
		mView = init();
		return mView;
	}

	protected abstract View init();

	public abstract void setData(Object data,int expandGroupPosition,View view);

	public abstract Object getData();
}
