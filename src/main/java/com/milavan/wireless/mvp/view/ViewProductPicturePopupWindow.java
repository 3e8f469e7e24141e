/*
 * Shows product pictures in a full-screen popup window. The constructor inflates the layout, binds
 * the slide show view, feeds it the goods list and dismisses the popup when the slide show closes.
 * The popup accepts outside touches and takes focus. updateData later replaces the goods shown.
 */
package com.milavan.wireless.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.List;

/**
 * 查看商品图片 PopupWindow
 */
public class ViewProductPicturePopupWindow extends PopupWindow {
    private static final String TAG = ViewProductPicturePopupWindow.class.getSimpleName();

    @Bind(R.id.slideshow)
    SlideShowView mSlideShowView;

    private Context mContext;

    public ViewProductPicturePopupWindow(Context context, List<LogisticsDetailGoodsDO> goodsDOs) {
        super(context);

        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_product_picture, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Must run before mSlideShowView is used on the next lines, because it assigns that field
        // from the inflated view.
        ButterKnife.bind(this, view);
        mSlideShowView.setDatas(goodsDOs);
        mSlideShowView.setCloseListener(new ViewProductPicturePopupWindow$1(this));

        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_product_popupwindow_bg));
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // Applies the size, touch and focus settings if the popup is already showing.
        update();
    }

    /**
     * Requires the binding done in the constructor.
     */
    public void updateData(List<LogisticsDetailGoodsDO> goodsDOs) {
        mSlideShowView.setDatas(goodsDOs);
    }

}
