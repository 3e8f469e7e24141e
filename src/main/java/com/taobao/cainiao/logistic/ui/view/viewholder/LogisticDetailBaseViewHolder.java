/*
 * Wraps an AbsLogisticListViewItem in a RecyclerView view holder and gives its view layout params
 * made by the recycler's layout manager, with the item's own four margins. The item then receives
 * the adapter and recycler view so it can reach them later.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;

public class LogisticDetailBaseViewHolder extends RecyclerView.ViewHolder {

    public AbsLogisticListViewItem viewItem;

    public LogisticDetailBaseViewHolder(AbsLogisticListViewItem view, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(view.getView());
        this.viewItem = view;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        RecyclerView.LayoutParams params = null;
        if (layoutParams != null) {
            // RecyclerView needs RecyclerView.LayoutParams on each child, so existing params are
            // converted by the layout manager; a view without params gets the manager's defaults.
            params = recyclerView.getLayoutManager().generateLayoutParams(layoutParams);
        } else {
            params = recyclerView.getLayoutManager().generateDefaultLayoutParams();
        }
        // These margins come from the item and override any margins the converted params carried.
        params.rightMargin = view.getRightMargin();
        params.leftMargin = view.getLeftMargin();
        params.topMargin = view.getTopMargin();
        params.bottomMargin = view.getBottomMargin();
        itemView.setLayoutParams(params);
        this.viewItem.setAdapter(adapter);
        this.viewItem.setRecyclerView(recyclerView);
    }
}
