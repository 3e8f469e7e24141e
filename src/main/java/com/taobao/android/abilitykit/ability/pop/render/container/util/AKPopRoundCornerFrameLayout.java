package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The frame around a pop-up's content, with its corners rounded (top-left, top-right,
 * bottom-right, bottom-left radii in pixels).
 */
public class AKPopRoundCornerFrameLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float[] radii = new float[8];

    public AKPopRoundCornerFrameLayout(Context context) {
        super(context);
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
