/*
 * Draws three white stroked circles sharing one center, then lets ImageView paint its image over
 * them; radius and ringWidth both start at zero.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milavan.wireless.ggcompat.R;

public class BirdAnimationView extends ImageView {
    private final Paint paint;
    private final Context context;
    private int radius = 0;
    private int ringWidth = 0;

    public BirdAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = this.getWidth() / 2; // 获取圆心的x坐标
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(2);
        // The vertical center also uses centerX, so the circles sit centered only in a square
        // view.
        canvas.drawCircle(centerX, centerX, radius, paint);

        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(ringWidth);
        // A stroke straddles its path, so with radius 20 and ringWidth 10 the path is 26 and the
        // band spans 21 to 31, just outside the inner circle.
        canvas.drawCircle(centerX, centerX, radius + 1 + ringWidth / 2,
                paint);

        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(2);
        canvas.drawCircle(centerX, centerX, radius + ringWidth,
                paint);

        // Called last, so the image covers the rings.
        super.onDraw(canvas);
    }
}
