package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.utils.ViewUtils;

import java.util.Map;

/**
 * The "dashedLine" component: a horizontal dashed line in the style's dash width, gap and colour.
 */
public class WeAppDashedLineView extends WeAppComponent {

    public WeAppDashedLineView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        view = new DashedLine(context);
    }

    @Override
    public void bindingCSS() {
        super.bindingCSS();
        if (view instanceof DashedLine && mStyleManager != null) {
            DashedLine line = (DashedLine) view;
            float dashWidth = mStyleManager.getDashWidth();
            float dashGap = mStyleManager.getDashGap();
            line.dashWidth = dashWidth > 0 ? ViewUtils.dip2px(dashWidth / 2.0f) : ViewUtils.dip2px(3);
            line.dashGap = dashGap > 0 ? ViewUtils.dip2px(dashGap / 2.0f) : ViewUtils.dip2px(2);
            String color = mStyleManager.getDashColor();
            try {
                line.color = TextUtils.isEmpty(color) ? Color.LTGRAY : Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                line.color = Color.LTGRAY;
            }
            line.invalidate();
        }
    }

    static class DashedLine extends View {
        float dashWidth;
        float dashGap;
        int color = Color.LTGRAY;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DashedLine(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Math.max(1, getHeight()));
            if (dashWidth > 0) {
                mPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
            }
            float y = getHeight() / 2f;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
    }
}
