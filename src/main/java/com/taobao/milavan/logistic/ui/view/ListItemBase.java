/*
 * Abstract base for one item in a RecyclerView-backed list. Subclasses supply the data conversion
 * in getData and setData and build the item view in createView, which getView calls and caches in
 * mView. The base holds references to the owning adapter, RecyclerView and ViewHolder, set by
 * whoever hosts the item. Margins are fixed when the item is constructed.
 */
package com.taobao.milavan.logistic.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.R;

import java.util.Map;

public abstract class ListItemBase {

    public View mView;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView mRecyclerView;
    private int mMarginLeft;
    private int mMarginRight;
    private int mMarginTop;
    private int mMarginBottom;
    public Context mContext;
    public int mOriginHeight = 0;

    /**
     * Left and right margins come from dimension resources, truncated to whole pixels by the int
     * cast. Top and bottom are always 0, and no setter changes any of the four.
     */
    public ListItemBase(Context context) {
        mContext = context;
        mMarginLeft = (int) mContext.getResources().getDimension(R.dimen.logistic_detail_item_margin_left);
        mMarginRight = (int) mContext.getResources().getDimension(R.dimen.logistic_detail_item_margin_right);
        mMarginTop = 0;
        mMarginBottom = 0;
    }

    public View getAnchorView(){
        return mView;
    }

    public abstract Object getData();

    public abstract void setData(Map<String,Object> nodeData);

    public abstract View createView();

    /**
     * Each call builds a new view through createView and replaces mView. getAnchorView returns
     * null until getView has run at least once.
     */
    public View getView() {
        mView = createView();
        return mView;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setRecyclerView(RecyclerView recyclerView){
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public RecyclerView.ViewHolder mViewHolder;

    public RecyclerView.ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    /**
     * Overridable defaults: no extra offset, not expandable, and recycle does nothing.
     */
    public int getExtraOffset(){
        return 0;
    }

    public boolean isExpandable(){
        return false;
    }

    public void recycle() {

    }
}
