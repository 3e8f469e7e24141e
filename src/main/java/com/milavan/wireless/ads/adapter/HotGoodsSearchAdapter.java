package com.milavan.wireless.ads.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ads.base.BaseQuickAdapter;
import com.milavan.wireless.ads.base.BaseViewHolder;
import com.milavan.wireless.ads.bean.SearchHotGoodsItemBean;

/**
 * The hot search words, one tag each.
 */
public class HotGoodsSearchAdapter extends BaseQuickAdapter<SearchHotGoodsItemBean, BaseViewHolder> {

    public HotGoodsSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchHotGoodsItemBean item) {
        TextView textView = holder.getView(R.id.tv_hot_goods_search_keyword);
        textView.setText(item == null ? "" : item.hotKeyword);
    }
}
