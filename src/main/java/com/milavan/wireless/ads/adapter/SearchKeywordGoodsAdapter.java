package com.milavan.wireless.ads.adapter;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ads.base.BaseQuickAdapter;
import com.milavan.wireless.ads.base.BaseViewHolder;

/**
 * The goods names that match the typed keywords, the keywords coloured in each.
 */
public class SearchKeywordGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String keywords;

    public SearchKeywordGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** The keywords to colour in the names. */
    public void setSpannableGoodsName(String keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.tv_search_keyword_goods_name);
        String name = item == null ? "" : item;
        SpannableString text = new SpannableString(name);
        int start = TextUtils.isEmpty(keywords) ? -1 : name.indexOf(keywords);
        if (start >= 0) {
            int color = textView.getResources().getColor(R.color.blue22);
            text.setSpan(new ForegroundColorSpan(color), start, start + keywords.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
