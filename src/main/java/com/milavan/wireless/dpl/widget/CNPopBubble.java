package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.milavan.wireless.dpl.utils.ColorUtil;

/**
 * 气泡控件: 圆角底色加一个小三角箭头, 子视图放在气泡里.
 * The style name is the bubble colour ("#RRGGBB" or an Android colour name); the style type puts
 * the arrow on the top (1), bottom (2), left (3) or right (4) edge; the offset moves the arrow
 * along that edge from its start, in pixels (0 centres it).
 */
public class CNPopBubble extends FrameLayout {

    public static final int ARROW_TOP = 1;
    public static final int ARROW_BOTTOM = 2;
    public static final int ARROW_LEFT = 3;
    public static final int ARROW_RIGHT = 4;

    private static final int DEFAULT_COLOR = 0xFF333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final int arrowSize;
    private final float radius;
    private int arrowType = ARROW_BOTTOM;
    private int arrowOffset;

    public CNPopBubble(Context context) {
        super(context);
        setWillNotDraw(false);
        arrowSize = ColorUtil.dip2px(context, 6);
        radius = ColorUtil.dip2px(context, 6);
        paint.setColor(DEFAULT_COLOR);
        applyPadding();
    }

    public void setStyle(String styleName, int styleType, int offset) {
        int color = DEFAULT_COLOR;
        if (!TextUtils.isEmpty(styleName)) {
            try {
                color = Color.parseColor(styleName);
            } catch (IllegalArgumentException e) {
                color = DEFAULT_COLOR;
            }
        }
        paint.setColor(color);
        arrowType = styleType >= ARROW_TOP && styleType <= ARROW_RIGHT ? styleType : ARROW_BOTTOM;
        arrowOffset = offset;
        applyPadding();
        invalidate();
    }

    public int getArrowType() {
        return arrowType;
    }

    private void applyPadding() {
        setPadding(arrowType == ARROW_LEFT ? arrowSize : 0, arrowType == ARROW_TOP ? arrowSize : 0,
                arrowType == ARROW_RIGHT ? arrowSize : 0, arrowType == ARROW_BOTTOM ? arrowSize : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        body.set(arrowType == ARROW_LEFT ? arrowSize : 0, arrowType == ARROW_TOP ? arrowSize : 0,
                w - (arrowType == ARROW_RIGHT ? arrowSize : 0), h - (arrowType == ARROW_BOTTOM ? arrowSize : 0));
        canvas.drawRoundRect(body, radius, radius, paint);
        path.reset();
        boolean horizontalEdge = arrowType == ARROW_TOP || arrowType == ARROW_BOTTOM;
        float along = arrowOffset > 0 ? arrowOffset : (horizontalEdge ? w : h) / 2f;
        switch (arrowType) {
            case ARROW_TOP:
                path.moveTo(along - arrowSize, arrowSize);
                path.lineTo(along, 0);
                path.lineTo(along + arrowSize, arrowSize);
                break;
            case ARROW_LEFT:
                path.moveTo(arrowSize, along - arrowSize);
                path.lineTo(0, along);
                path.lineTo(arrowSize, along + arrowSize);
                break;
            case ARROW_RIGHT:
                path.moveTo(w - arrowSize, along - arrowSize);
                path.lineTo(w, along);
                path.lineTo(w - arrowSize, along + arrowSize);
                break;
            default:
                path.moveTo(along - arrowSize, h - arrowSize);
                path.lineTo(along, h);
                path.lineTo(along + arrowSize, h - arrowSize);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
