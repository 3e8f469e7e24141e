/*
 * Holds a recommendation item's view in a RecyclerView, converting its layout params through the
 * recycler's layout manager in the same way as LogisticDetailBaseViewHolder, but without applying
 * any margins. Unlike that holder, it also registers itself with the item, along with the adapter
 * and recycler view.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;

public class NewRecommendViewHolder extends RecommendViewHolder{

    public AbsLogisticListViewItem viewItem;

    public NewRecommendViewHolder(AbsLogisticListViewItem view, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(view.getView());
        this.viewItem = view;

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        RecyclerView.LayoutParams params = null;
        if (layoutParams != null) {
            params = recyclerView.getLayoutManager().generateLayoutParams(layoutParams);
        } else {
            params = recyclerView.getLayoutManager().generateDefaultLayoutParams();
        }
        itemView.setLayoutParams(params);

        this.viewItem.setViewHolder(this);
        this.viewItem.setAdapter(adapter);
        this.viewItem.setRecyclerView(recyclerView);
    }

}
