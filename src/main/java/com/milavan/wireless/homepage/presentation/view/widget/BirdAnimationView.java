/*
 * Draws three white concentric circles behind the image: a thin circle at baseRadius, a band of
 * width ringWidth just outside it, and a thin circle at baseRadius plus ringWidth; super.onDraw
 * then paints the image over them.
 */
package com.milavan.wireless.homepage.presentation.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AppResources;

public class BirdAnimationView extends ImageView {

    private final Paint paint;
    private final Context context;
    private int baseRadius = 0;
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
        // Half the width is used for both x and y, so the rings are centered only when the view is
        // square.
        int mediumAgeBase = getWidth()/2;
        paint.setColor(getResources().getColor(AppResources.ColorRes.white));
        paint.setStrokeWidth(2);
        canvas.drawCircle(mediumAgeBase, mediumAgeBase, this.baseRadius, paint);

        paint.setColor(getResources().getColor(AppResources.ColorRes.white));
        paint.setStrokeWidth(this.ringWidth);
        // The stroke is centered on the radius, so baseRadius + 1 + ringWidth/2 starts the band
        // just outside the inner circle; e.g. baseRadius 10 and ringWidth 6 give radius 14,
        // covering 11 to 17.
        canvas.drawCircle(mediumAgeBase, mediumAgeBase, this.baseRadius + 1 + (this.ringWidth/2), paint);

        paint.setColor(getResources().getColor(AppResources.ColorRes.white));
        paint.setStrokeWidth(2);
        canvas.drawCircle(mediumAgeBase, mediumAgeBase, this.baseRadius + this.ringWidth, paint);

        super.onDraw(canvas);
    }
}
