/*
 * Minimal recommendation cell holder that only wraps an item view already built.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 推荐扩展格子
 */
public class RecommendViewHolder extends RecyclerView.ViewHolder{


    public RecommendViewHolder(View itemView) {
        super(itemView);
    }
}
