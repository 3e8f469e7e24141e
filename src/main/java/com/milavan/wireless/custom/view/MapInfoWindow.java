/*
 * Draws its text inside a speech bubble: a white rounded rectangle with an orange outline and a
 * downward tip centred under it. The text is drawn on top. Every constructor calls init, which
 * grows the bottom padding by the tip height plus its gap so the text stays inside the rectangle.
 * onDraw subtracts that same amount from the view height to find where the rectangle ends and the
 * tip begins.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

@Deprecated
public class MapInfoWindow extends TextView {
	/**
	 * Corner radius in pixels, used as both the x and y radius for the fill and for the outline.
	 */
	private float ROUND_RATIO = 8f; // 设置圆角

	private int trangleWidith = 30; // 尖号的宽度
	private int trangleHeight = 14; // 尖号的高度
	private int trangleBottomPadding = 8; // 尖号与内容底边的距离

	public MapInfoWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MapInfoWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapInfoWindow(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Adds 14 + 8 = 22 px below the existing bottom padding, reserving the strip that onDraw
		// uses for the tip; calling init a second time would add it again.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
				getPaddingBottom() + trangleHeight + trangleBottomPadding);
		setGravity(Gravity.CENTER_HORIZONTAL); // 设置文字水平居中
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		int width = getWidth();
		// A 100 px tall view gives 100 - 14 - 8 = 78 here, which leaves the 22 px strip that init
		// reserved.
		int rectHeight = getHeight() - trangleHeight - trangleBottomPadding;

		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		RectF rectF = new RectF(0, 0, width, rectHeight);
		canvas.drawRoundRect(rectF, ROUND_RATIO, ROUND_RATIO, paint);
		// 边框
		paint.setColor(Color.rgb(0xff, 0x66, 0x33));
		paint.setStrokeWidth(2);
		paint.setStyle(Style.STROKE);
		RectF rectF1 = new RectF(0, 0, width, rectHeight);
		canvas.drawRoundRect(rectF1, ROUND_RATIO, ROUND_RATIO, paint);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		// 画三角
		Path path = new Path();
		// The tip starts one pixel above the box bottom so its white fill covers the outline there
		// and opens the border into the tip; with width 200 the integer-divided points are (85,
		// 77), (100, 92) and (115, 77).
		path.moveTo((width - trangleWidith) / 2, rectHeight - 1);
		path.lineTo((width) / 2, rectHeight + trangleHeight);
		path.lineTo((width + trangleWidith) / 2, rectHeight - 1);
		path.close();
		canvas.drawPath(path, paint);
		// 画尖的边框
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.rgb(0xff, 0x66, 0x33));
		// Only the two slanted edges get outlined, so the tip's base stays open into the box.
		canvas.drawLine((width - trangleWidith) / 2, rectHeight, (width) / 2,
				rectHeight + trangleHeight, paint);
		canvas.drawLine((width + trangleWidith) / 2, rectHeight, (width) / 2,
				rectHeight + trangleHeight, paint);

		// The text is drawn last so it sits above the bubble shapes.
		super.onDraw(canvas);
	}
}
