/*
 * A footer cell for the goods list whose tip text is chosen by the marker in the item's
 * sellerName.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;
import com.milavan.wireless.searchpackage.R;

public class GrkCategoryLoadingMoreView extends AbsGrkCategoryGoodsItemView {

    private TextView tipsView;

    public GrkCategoryLoadingMoreView(Context context) {
        super(context);
    }

    public GrkCategoryLoadingMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkCategoryLoadingMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.grk_category_loading_more_item_layout, null);
        // Assigned while the base constructor runs; the field has no initializer, so the value
        // survives.
        tipsView = (TextView) view.findViewById(R.id.grk_loading_tips);
        return  view;

    }

    @Override
    public void setData(GrkGoodsItem dto) {
        // "loading_more_view" shows the grk_category_loading string and "end_view" the
        // grk_category_end string; a null item or any other marker keeps the current text.
        if(dto!=null){
            if("loading_more_view".equals(dto.sellerName)){
                tipsView.setText(mContext.getResources().getString(R.string.grk_category_loading));
            }else if("end_view".equals(dto.sellerName)){
                tipsView.setText(mContext.getResources().getString(R.string.grk_category_end));
            }
        }

    }
}
