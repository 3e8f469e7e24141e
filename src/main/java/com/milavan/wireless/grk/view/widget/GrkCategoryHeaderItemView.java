/*
 * One category tab: it inflates its layout into itself, keeps the title TextView, and shows
 * selection only through that title's background.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.searchpackage.R;

public class GrkCategoryHeaderItemView extends LinearLayout {

    private TextView titleView;

    public GrkCategoryHeaderItemView(Context context) {
        super(context);
        initView();
    }

    public GrkCategoryHeaderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GrkCategoryHeaderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attached to this, so the title found next is a child of this tab.
        LayoutInflater.from(getContext()).inflate(R.layout.grk_category_header_item, this, true);
        titleView = (TextView) findViewById(R.id.category_items_header_item);
    }

    /**
     * Swaps only the title's background, the header item drawable when selected and plain white
     * otherwise; the selected state is not passed to super.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected){
            titleView.setBackgroundResource(R.drawable.grk_category_header_item_background);
        }else{
            titleView.setBackgroundResource(R.color.white);
        }
    }

    public void setText(String text){
        titleView.setText(text);
    }


}
