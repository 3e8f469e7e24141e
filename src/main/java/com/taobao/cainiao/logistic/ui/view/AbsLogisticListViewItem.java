/*
 * Base class for one card in a RecyclerView-based detail list. The constructor reads the left and
 * right margins from dimension resources. getView() asks the subclass's init() for the card's view
 * and keeps the result in mView. The adapter, RecyclerView and ViewHolder references are stored by
 * outside callers through setters and handed back to subclasses; this class never reads them
 * itself.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.R;

import java.util.Map;

/**
 * @Build com.taobao.cainiao.logistic.ui.view
 * @FileName AbsLogisticListViewItem
 * @Description 作为物流详情界面(LogisticDetailFragmentView)内recycleview的每一个独立的子item的抽象基类
 * <p/>
 * 通过getView()初始化子item view, 自带了上下左右的间距:
 * <p/>
 * 左右间距->getLeftMargin()|getRightMargin(), 默认从资源文件读取
 * 上下间距->getTopMargin()|getBottomMargin(), 默认为0
 */
public abstract class AbsLogisticListViewItem {
    /**
     * Needed non-null at construction, because the constructor reads resources through it;
     * subclasses also use it to build their views.
     */
    protected Context mContext;
    /**
     * Null until getView() is first called, then holds whatever init() returned most recently.
     */
    protected View mView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.Adapter mAdapter;
    protected RecyclerView.ViewHolder mViewHolder;
    /**
     * 左右间距从资源文件里面获取动态值
     */
    private int DEFAULT_LEFT_MARGIN;
    private int DEFAULT_RIGHT_MARGIN;
    /**
     * 上下间距默认为0,如果各子view自行需要设置，需要重写get方法并修改返回值
     */
    private int DEFAULT_TOP_MARGIN;
    private int DEFAULT_BOTTOM_MARGIN;


    public AbsLogisticListViewItem(Context context) {
        mContext = context;
        // getDimension returns pixels as a float, and the cast truncates it, so 12.75px becomes
        // 12.
        DEFAULT_LEFT_MARGIN = (int) mContext.getResources().getDimension(R.dimen.logistic_detail_item_margin_left);
        DEFAULT_RIGHT_MARGIN = (int) mContext.getResources().getDimension(R.dimen.logistic_detail_item_margin_right);
        DEFAULT_TOP_MARGIN = 0;
        DEFAULT_BOTTOM_MARGIN = 0;
    }

    /**
     * 获取view 在存储对象的同时, 对返回view进行了初始化
     *
     * @return
     */
    public View getView() {
        // init() runs on every call, so a second getView() replaces mView with the new result
        // rather than reusing the first view.
        mView = init();
        return mView;
    }

    /**
     * 更新子项的数据
     *
     * @param data
     */
    public abstract void setData(Map<String, Object> data);

    public abstract Object getData();

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * 设置子项的adapter
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 设置整个RecycleView的实例
     *
     * @param recyclerView
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    /**
     * Subclasses build and return the card's view here; in this class only getView() calls it.
     */
    protected abstract View init();

    /**
     * 获取子view 左侧应该默认的间距
     *
     * @return
     */
    public int getLeftMargin() {
        return DEFAULT_LEFT_MARGIN;
    }

    public int getTopMargin() {
        return DEFAULT_TOP_MARGIN;
    }


    public int getRightMargin() {
        return DEFAULT_RIGHT_MARGIN;
    }

    /**
     * 获取子view 底部应该默认的间距
     *
     * @return
     */
    public int getBottomMargin() {
        return DEFAULT_BOTTOM_MARGIN;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    /**
     * Defaults for subclasses to override, as ListItemBase has them: not expandable, nothing to
     * release.
     */
    public boolean isExpandable() {
        return false;
    }

    public void recycle() {
    }
}
