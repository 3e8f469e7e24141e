/*
 * Builds a close icon whose default click records a close for the attached page's app and then
 * finishes the hosting Activity. getView installs that default listener, which captures getView's
 * context. setOnCloseClickListener replaces it outright, so a caller's listener skips both the
 * recording and the finish unless it does them itself. That override has no effect before getView
 * has created the view.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.ICloseableAction;

public class PriCloseAction extends Action implements ICloseableAction {
    private Page page;
    private ImageView mImageView;

    @Override
    public View getView(final Context context) {
        if (this.mImageView == null) {
            this.mImageView = new ImageView(context);
            this.mImageView.setContentDescription("关闭");

            this.mImageView.setImageResource(R.drawable.triver_loading_close);
            // A 42 dp square with 16 dp side padding and 5 dp vertical padding leaves a 10x32 dp
            // image area, plus a 12 dp margin on the right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 42.0f), CommonUtils.dip2px(context, 42.0f));
            layoutParams.setMargins(0, 0, CommonUtils.dip2px(context, 12.0f), 0);
            this.mImageView.setPadding(CommonUtils.dip2px(context, 16.0f), CommonUtils.dip2px(context, 5.0f), CommonUtils.dip2px(context, 16.0f), CommonUtils.dip2px(context, 5.0f));
            this.mImageView.setLayoutParams(layoutParams);
            this.mImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The close is recorded only when a page is attached, but the finish below
                    // still runs without one.
                    if (PriCloseAction.this.page != null) {
                        LaunchMonitorUtils.recordClose(PriCloseAction.this.page.getApp());
                    }
                    // Only an Activity context can be finished; any other context, such as an
                    // application context, leaves the screen open.
                    if ((context instanceof Activity)) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
        return this.mImageView;
    }

    @Override
    public void attachPage(Page page) {
        // The click handler reads this field at tap time, so a page attached after getView is
        // still recorded.
        this.page = page;
        super.attachPage(page);
    }

    @Override
    public void setOnCloseClickListener(View.OnClickListener onClickListener) {
        if (this.mImageView != null) {
            this.mImageView.setOnClickListener(onClickListener);
        }
    }
}
