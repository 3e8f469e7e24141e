package com.milavan.wireless.mvp.activities.adapter.base;

import android.content.Context;

import java.util.List;

import unnamed.BaseListAdapter;

/**
 * The list screens' base adapter: the app's BaseListAdapter (its list and context), whose whole
 * list a screen replaces with updateAdapter.
 */
public abstract class AppBaseAdapter<T> extends BaseListAdapter<T> {

    public AppBaseAdapter(Context context) {
        super(context);
    }

    /** Shows the given items in place of the current ones. */
    public void updateAdapter(List<T> data) {
        setData(data);
    }
}
