/*
 * Builds a round back button: a FrameLayout with a border background and a centred arrow icon,
 * created once in getView. setStyle swaps both drawables between light and dark pairs. The click
 * listener goes on the container, so the whole round area responds. setStyle and
 * setOnBackClickListener do nothing before getView has run.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.IBackableAction;

public class PriBackAction extends Action implements IBackableAction {
    private FrameLayout container;
    private ImageView mImageView;

    @Override
    public View getView(Context context) {
        if (container == null) {
            container = new FrameLayout(context);

            // The container is a 27 dp square set 9 dp from its left neighbour, and the 20x17 dp
            // icon sits centred inside it.
            int itemSize = CommonUtils.dip2px(context, 27.0f);

            LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(itemSize, itemSize);
            containerParam.setMargins(CommonUtils.dip2px(context, 9.0f), 0, 0, 0);
            container.setLayoutParams(containerParam);

            container.setBackgroundResource(R.drawable.triver_round_border_back);

            int imageWidth = CommonUtils.dip2px(context, 20.0f);
            int imageHeight = CommonUtils.dip2px(context, 17.0f);

            mImageView = new ImageView(context);
            // The content description gives screen readers a label for the icon.
            mImageView.setContentDescription("返回");
            FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            imageParam.gravity = Gravity.CENTER;
            container.addView(mImageView, imageParam);

            // The light icon and light border stay in place until setStyle picks a style.
            mImageView.setImageResource(R.drawable.triver_miniapp_bar_return_light);
        }
        return container;
    }

    @Override
    public void setStyle(String str) {
        if (mImageView != null) {
            // mImageView and container are created together in getView, so guarding on one covers
            // both. The dark style pairs the dark border with the dark arrow.
            container.setBackgroundResource(isDarkStyle(str) ? R.drawable.triver_round_border_back_dark : R.drawable.triver_round_border_back);
            mImageView.setImageResource(isDarkStyle(str) ? R.drawable.triver_miniapp_bar_return_dark : R.drawable.triver_miniapp_bar_return_light);
        }
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener onClickListener) {
        if (container != null) {
            container.setOnClickListener(onClickListener);
        }
    }
}
