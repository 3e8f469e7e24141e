// Stand-in for DinamicX (template renderer): a scrolling list node; its items are the children
// rendered from the data list that the code sets.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DXScrollerLayout extends DXWidgetNode {
    protected JSONArray listData;
    protected int orientation = LinearLayoutManager.HORIZONTAL;
    protected List<DXWidgetNode> itemWidgetNodes = new ArrayList<>();

    @Override
    public DXWidgetNode build(Object object) {
        return new DXScrollerLayout();
    }

    @Override
    protected View onCreateView(Context context) {
        DXNativeRecyclerView recyclerView = new DXNativeRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        return recyclerView;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            ScrollerAdapter adapter = recyclerView.getAdapter() instanceof ScrollerAdapter
                    ? (ScrollerAdapter) recyclerView.getAdapter() : new ScrollerAdapter(context, this);
            adapter.setDataSource(itemWidgetNodes);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXScrollerLayout) {
            listData = ((DXScrollerLayout) widgetNode).listData;
            orientation = ((DXScrollerLayout) widgetNode).orientation;
            itemWidgetNodes = ((DXScrollerLayout) widgetNode).itemWidgetNodes;
        }
    }

    @Override
    protected void onSetListAttribute(long key, JSONArray value) {
        super.onSetListAttribute(key, value);
        listData = value;
    }

    /** The data list that the items are rendered from. */
    public JSONArray buq() {
        return listData;
    }

    public JSONArray getListData() {
        return listData;
    }

    public void setListData(JSONArray listData) {
        this.listData = listData;
    }

    public List<DXWidgetNode> getItemWidgetNodes() {
        return itemWidgetNodes;
    }

    public void setItemWidgetNodes(List<DXWidgetNode> itemWidgetNodes) {
        this.itemWidgetNodes = itemWidgetNodes;
    }

    public int getOrientation() {
        return orientation;
    }

    /** Shows each item node's view. */
    public static class ScrollerAdapter extends RecyclerView.Adapter<ScrollerAdapter.ItemViewHolder> {
        protected final Context context;
        protected final DXScrollerLayout scrollerLayout;
        protected List<DXWidgetNode> dataSource = new ArrayList<>();

        public ScrollerAdapter(Context context, DXScrollerLayout scrollerLayout) {
            this.context = context;
            this.scrollerLayout = scrollerLayout;
        }

        public void setDataSource(List<DXWidgetNode> dataSource) {
            this.dataSource = dataSource == null ? new ArrayList<DXWidgetNode>() : dataSource;
        }

        public List<DXWidgetNode> getDataSource() {
            return dataSource;
        }

        public DXWidgetNode getItem(int position) {
            return position < 0 || position >= dataSource.size() ? null : dataSource.get(position);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout itemView = new FrameLayout(context);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            FrameLayout itemView = (FrameLayout) holder.itemView;
            itemView.removeAllViews();
            DXWidgetNode node = getItem(position);
            if (node != null) {
                itemView.addView(node.createView(context));
            }
        }

        @Override
        public int getItemCount() {
            return dataSource.size();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
