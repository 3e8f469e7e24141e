package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.entity.dynamic.PackageETADynamicDTO;

/**
 * The timeline at the left of a package card in the ETA list: a vertical line through the card,
 * with a round node where the card starts a group. Hidden when the card has no decorator.
 */
public class PackageTimeLineDecorateView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PackageETADynamicDTO.Decorator decorator;

    public PackageTimeLineDecorateView(Context context) {
        this(context, null);
    }

    public PackageTimeLineDecorateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageTimeLineDecorateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(getResources().getColor(R.color.packagelist_filter_text_normal_color));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        nodePaint.setColor(getResources().getColor(R.color.packagelist_anchor_high_text_color));
    }

    public void setData(PackageETADynamicDTO.Decorator decorator) {
        this.decorator = decorator;
        setVisibility(decorator == null ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (decorator == null) {
            return;
        }
        float centerX = getWidth() / 2f;
        float radius = getWidth() / 4f;
        boolean isNode = Boolean.TRUE.equals(decorator.isNode);
        // A node card starts its line below the node; other cards run the line through.
        canvas.drawLine(centerX, isNode ? radius * 3 : 0, centerX, getHeight(), linePaint);
        if (isNode) {
            canvas.drawCircle(centerX, radius * 2, radius, nodePaint);
        }
    }
}
