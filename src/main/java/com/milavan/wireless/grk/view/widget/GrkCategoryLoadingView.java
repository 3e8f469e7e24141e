/*
 * A goods list cell with a fixed loading layout; it holds no fields and binds no data.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;
import com.milavan.wireless.searchpackage.R;

public class GrkCategoryLoadingView extends AbsGrkCategoryGoodsItemView {

    public GrkCategoryLoadingView(Context context) {
        super(context);
    }

    public GrkCategoryLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkCategoryLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView() {
        // Inflated with no parent, so whoever takes getView's result attaches it.
        return LayoutInflater.from(mContext).inflate(R.layout.grk_category_item_loading_view, null);

    }

    /**
     * Left empty: the item is not read.
     */
    @Override
    public void setData(GrkGoodsItem dto) {

    }
}
