package com.taobao.milavan.logistic.component.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.wireless.utils.DensityUtil;
import com.taobao.cainiao.logistic.component.header.LogisticHeaderActionBarTemplateModel;

/**
 * The goods feedback entry over the action bar: its title in a small bubble just below the bar,
 * its right edge on the bar's right edge.
 */
public class GoodsFeedbackOverlayTemplate extends LogisticHeaderOverlayManager.OverlayTemplate {

    private TextView titleView;

    public GoodsFeedbackOverlayTemplate(Context context) {
        super(context);
    }

    @Override
    public View create(FrameLayout container) {
        titleView = new TextView(getContext());
        int padding = DensityUtil.dip2px(getContext(), 6);
        titleView.setPadding(padding * 2, padding, padding * 2, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0xCC333333);
        return titleView;
    }

    @Override
    public void layoutAt(View view, Rect rect) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = Math.max(rect.left, rect.right - view.getMeasuredWidth());
        params.topMargin = rect.bottom;
        view.setLayoutParams(params);
    }

    @Override
    public void refresh(LogisticHeaderActionBarTemplateModel model) {
        if (titleView != null && model != null && model.goodsFeedback != null) {
            titleView.setText(model.goodsFeedback.title);
        }
    }

    @Override
    public void onDestroy(String cause) {
        titleView = null;
    }
}
