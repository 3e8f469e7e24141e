/*
 * A goods list cell with a fixed blank layout and no data to bind.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;
import com.milavan.wireless.searchpackage.R;

public class GrkCategoryBlankView extends AbsGrkCategoryGoodsItemView{

    public GrkCategoryBlankView(Context context) {
        super(context);
    }

    public GrkCategoryBlankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkCategoryBlankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView() {
        // Inflated without a parent; getView's caller attaches it.
        return LayoutInflater.from(mContext).inflate(R.layout.grk_category_item_blank_view,null);
    }

    /**
     * Ignores the item; the layout does not change after creation.
     */
    @Override
    public void setData(GrkGoodsItem dto) {

    }
}
