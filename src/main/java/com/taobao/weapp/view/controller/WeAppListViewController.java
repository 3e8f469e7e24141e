package com.taobao.weapp.view.controller;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.view.adapter.WeAppCellViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives a list component's rows (stand-in for the engine's type): an adapter of cells made from
 * the cell template over the component's bound "list", the empty page when the list is empty, and
 * the next page asked from the component's API, with the paging keys of the last row, when the
 * list is scrolled to its end. Images are loaded when the scrolling stops.
 */
public class WeAppListViewController extends WeAppBasicViewController implements AbsListView.OnScrollListener {

    /** The next page's parameters, taken from the last row. */
    public Map<String, Serializable> paramMap;
    protected View mMainView;
    protected WeAppComponentDO mComponentDO;
    protected WeAppEngine mEngine;
    protected WeAppCellViewAdapter mAdapter;
    protected List<Object> mDataList = new ArrayList<Object>();
    protected int mFirstVisibleItem;
    private boolean mRequesting;

    public WeAppListViewController(Activity aContext, View mainView, WeAppComponent component, WeAppComponentDO componentDO, WeAppEngine engine) {
        super(component, aContext);
        this.mMainView = mainView;
        this.mComponentDO = componentDO;
        this.mEngine = engine;
        if (mainView instanceof AbsListView) {
            ((AbsListView) mainView).setOnScrollListener(this);
        }
    }

    public WeAppCellViewAdapter getAdapter() {
        return mAdapter;
    }

    /** Reads the component's bound list again and shows it (or the empty page). */
    @Override
    public void refresh() {
        mRequesting = false;
        Object list = mComponent == null ? null : mComponent.getDataManager().getFromDataBinding("list");
        mDataList.clear();
        if (list instanceof List) {
            mDataList.addAll((List<?>) list);
        }
        if (mAdapter == null) {
            mAdapter = new WeAppCellViewAdapter(mContext, this, mComponentDO, mEngine, mDataList);
            if (mMainView instanceof AbsListView) {
                ((AbsListView) mMainView).setAdapter((ListAdapter) mAdapter);
            }
        }
        if (mEngine != null) {
            mEngine.setDataListChanged(true);
        }
        mAdapter.notifyDataSetChanged();
        if (mEngine != null) {
            mEngine.setDataListChanged(false);
        }
        if (mDataList.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The paging keys ("id,timestamp"...) that the row holds, with their values. */
    public Map<String, Serializable> getNextPageParam(Map<String, Object> json, String keys) {
        Map<String, Serializable> params = new HashMap<String, Serializable>();
        if (json == null || keys == null) {
            return params;
        }
        for (String key : keys.split(",")) {
            Object value = json.get(key.trim());
            if (value instanceof Serializable) {
                params.put(key.trim(), (Serializable) value);
            }
        }
        return params;
    }

    /** Asks the component's API for the page after the last row; once until the answer comes. */
    public void requestNextPage() {
        if (mRequesting || mComponent == null || !mComponent.getDataManager().hasApi()) {
            return;
        }
        mRequesting = true;
        showProgressView();
        Map<String, Object> params = new HashMap<String, Object>();
        if (paramMap != null) {
            params.putAll(paramMap);
        }
        mComponent.getDataManager().sendRequest(false, params);
    }

    /** Keeps the first row shown. */
    public void refreshIndicatorView(int firstVisibleItem) {
        mFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mEngine == null) {
            return;
        }
        mEngine.getRecycleImageManager().setFiling(scrollState == SCROLL_STATE_FLING);
        if (scrollState == SCROLL_STATE_IDLE) {
            mEngine.getRecycleImageManager().loadImage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            requestNextPage();
        }
        refreshIndicatorView(firstVisibleItem);
    }
}
