/*
 * A goods list cell showing an empty or error message, picked by the marker string in the item's
 * sellerName.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;

public class GrkCategoryErrorView extends AbsGrkCategoryGoodsItemView {

    /**
     * Built in code rather than inflated, and returned as this cell's view.
     */
    private GrkEmptyOrErrorView emptyOrErrorView;

    public GrkCategoryErrorView(Context context) {
        super(context);
    }

    public GrkCategoryErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkCategoryErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView() {
        emptyOrErrorView = new GrkEmptyOrErrorView(mContext);
        return emptyOrErrorView;
    }

    @Override
    public void setData(GrkGoodsItem dto) {
        // "empty_view" and "error_view" each set their own title and subtitle and hide the action;
        // a null item, a null sellerName or any other value leaves the view unchanged.
        if(dto!=null){
            if("empty_view".equals(dto.sellerName)){
                // Visibility is only set to visible here, never hidden.
                emptyOrErrorView.setVisibility(VISIBLE);
                emptyOrErrorView.setEmptyOrErrorTitle("暂无数据...");
                emptyOrErrorView.setEmptyOrErrorSubtitle("切换到别的类目看看吧");
                emptyOrErrorView.setActionVisible(false);
            }else if("error_view".equals(dto.sellerName)){
                emptyOrErrorView.setVisibility(VISIBLE);
                emptyOrErrorView.setEmptyOrErrorTitle("网络出错了...");
                emptyOrErrorView.setEmptyOrErrorSubtitle("网络修复再让我满血复活吧");
                emptyOrErrorView.setActionVisible(false);
            }
        }
    }
}
