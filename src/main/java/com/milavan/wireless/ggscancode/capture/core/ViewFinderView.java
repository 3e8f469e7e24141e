package com.milavan.wireless.ggscancode.capture.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.ggscancode.R;

import unnamed.ScreenUtils;

/**
 * A view for a barcode scanner-like viewfinder that provides a few affordances,
 * including:
 * 
 * - A mask over all areas outside of the active scanning region
 * 
 * - A frame with corners around the active scanning region
 * 
 * - A blinking 'laser' line in the center of the scanning region.
 */

public class ViewFinderView extends View {

    // Alpha values for the blinking laser
    private static final int[] LASER_ALPHAS = {
            0, 64, 128, 192, 255, 192, 128, 64
    };

    // framing field
    private Paint framePaint;
    private Paint maskPaint;
    private Paint cornerPaint;
    private Paint laserPaint;
    /**
     * Null until onSizeChanged or setupViewFinder computes it. onDraw draws nothing while it is
     * null.
     */
    private Rect framingRect;
    /**
     * Cycles through 0..7, advancing once per laser draw. With the 80 ms redraw, one full pulse
     * takes 8 × 80 = 640 ms.
     */
    private int laserAlphaIndex;


    /**
     * Instantiates a new view finder view.
     * 
     * @param context
     *             the context
     */
    public ViewFinderView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new view finder view.
     * 
     * @param context
     *             the context
     * @param attrs
     *             the attrs
     */
    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        Resources resources = getResources();
        framePaint = new Paint();
        framePaint.setColor(resources.getColor(R.color.viewfinder_border_frame));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1f);

        maskPaint = new Paint();
        maskPaint.setColor(getResources().getColor(R.color.viewfinder_mask));

        cornerPaint = new Paint();
        cornerPaint.setColor(resources.getColor(R.color.viewfinder_border));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setStrokeJoin(Paint.Join.ROUND);
        cornerPaint.setStrokeWidth(resources.getDimension(R.dimen.viewfinder_border_width));

        laserPaint = new Paint();
        laserPaint.setColor(resources.getColor(R.color.viewfinder_laser));
        laserPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Restores the mask and frame paints that setWholeMaskColor overrides, including the frame's
     * STROKE style.
     */
    public void setupViewFinder() {
        Resources resources = getResources();
        maskPaint.setColor(resources.getColor(R.color.viewfinder_mask));
        framePaint.setColor(resources.getColor(R.color.viewfinder_border_frame));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1f);

        // If called before layout, the size is 0 × 0. Each side then clamps to 240 and the offset
        // is (0 - 240) / 2 = -120, giving a rect of (-120, -120, 120, 120).
        framingRect = calculateFramingRect(getContext(), getWidth(), getHeight());
        invalidate();
    }

    /**
     * Returns the framing rect.
     * 
     * @return the framing rect
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (framingRect == null) {
            return;
        }

        // Drawn in this order so the frame, corners and laser appear on top of the mask.
        drawMask(canvas);
        drawFrame(canvas);
        drawCorners(canvas);
        drawLaser(canvas);

    }

    /**
     * Draws the "mask" for the viewfinder. Anything outside of the active scanning area
     * is covered by the mask.
     * 
     * @param canvas
     *             the canvas
     */
    public void drawMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Draw the mask as four rectangles, one on each side of the frameRect,
        // from the edge of the canvas to the frameRect. The four rectangles form a "cross hair"
        // around the frameRect area (to be transparent).
        canvas.drawRect(0, 0, width, framingRect.top, maskPaint);
        // The side strips span only top to bottom of the rect, so no mask area is painted twice. A
        // translucent mask colour would otherwise show darker overlaps.
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom, maskPaint);
        canvas.drawRect(framingRect.right, framingRect.top, width, framingRect.bottom, maskPaint);
        canvas.drawRect(0, framingRect.bottom, width, height, maskPaint);

    }

    /**
     * set the color for whole maskview
     * 
     * @param maskColor the color of the mask
     */
    public void setWholeMaskColor(int maskColor) {
        // The frame paint switches to FILL, so the scanning area is covered too. Corners and laser
        // still draw over it, since their paints are unchanged.
        maskPaint.setColor(maskColor);
        framePaint.setColor(maskColor);
        framePaint.setStyle(Paint.Style.FILL);
        invalidate();
    }

    private void drawFrame(Canvas canvas) {
        // Draw the frame around the frameRect area.
        canvas.drawRect(framingRect, framePaint);
    }

    /**
     * Draw the corner of the viewfinder.
     * 
     * @param canvas
     *             the canvas on which to draw the corner
     */
    public void drawCorners(Canvas canvas) {
        Resources resources = getResources();

        // Draw the four corners of the frameRect.
        int cornerLength = resources.getDimensionPixelSize(R.dimen.viewfinder_border_length);
        int cornerMargin = resources.getDimensionPixelSize(R.dimen.viewfinder_border_cornermargin);

        // Path for top-left corner
        Path leftTopCornerPath = new Path();
        // Each corner is an L whose two arms are cornerLength long, offset cornerMargin outside
        // the rect. For example, with left=100, top=200, margin=4 and length=40, the path runs
        // from (96,236) to (96,196) to (136,196).
        leftTopCornerPath.moveTo(framingRect.left - cornerMargin, framingRect.top - cornerMargin + cornerLength);
        leftTopCornerPath.lineTo(framingRect.left - cornerMargin, framingRect.top - cornerMargin);
        leftTopCornerPath.lineTo(framingRect.left - cornerMargin + cornerLength, framingRect.top - cornerMargin);
        canvas.drawPath(leftTopCornerPath, cornerPaint);

        // Path for down-left corner
        Path leftBottomCornerPath = new Path();
        leftBottomCornerPath.moveTo(framingRect.left - cornerMargin,
                framingRect.bottom + cornerMargin - cornerLength);
        leftBottomCornerPath.lineTo(framingRect.left - cornerMargin, framingRect.bottom + cornerMargin);
        leftBottomCornerPath.lineTo(framingRect.left - cornerMargin + cornerLength,
                framingRect.bottom + cornerMargin);
        canvas.drawPath(leftBottomCornerPath, cornerPaint);

        // Path for top-right corner
        Path rightTopCornerPath = new Path();
        rightTopCornerPath
                .moveTo(framingRect.right + cornerMargin - cornerLength, framingRect.top - cornerMargin);
        rightTopCornerPath.lineTo(framingRect.right + cornerMargin, framingRect.top - cornerMargin);
        rightTopCornerPath.lineTo(framingRect.right + cornerMargin, framingRect.top - cornerMargin
                + cornerLength);
        canvas.drawPath(rightTopCornerPath, cornerPaint);

        // Path for down-right corner
        Path rightBottomCornerPath = new Path();
        rightBottomCornerPath.moveTo(framingRect.right + cornerMargin - cornerLength,
                framingRect.bottom + cornerMargin);
        rightBottomCornerPath.lineTo(framingRect.right + cornerMargin, framingRect.bottom + cornerMargin);
        rightBottomCornerPath.lineTo(cornerMargin + framingRect.right,
                cornerMargin + framingRect.bottom - cornerLength);
        canvas.drawPath(rightBottomCornerPath, cornerPaint);

    }

    /**
     * Draw the dynamic laser line along the central of the frameRect.
     * 
     * @param canvas
     *             the canvas on which to draw the laser
     */
    public void drawLaser(Canvas canvas) {
        Resources resources = getResources();

        // Draw the laser in the center of the frameRect.
        int middle = framingRect.height() / 2 + framingRect.top;

        // Set the alpha(Transparency) for the laser
        laserPaint.setAlpha(LASER_ALPHAS[laserAlphaIndex]);
        laserAlphaIndex = (laserAlphaIndex + 1) % LASER_ALPHAS.length;

        // Draw a 3px high line in center of the frameRect
        int offset = resources.getDimensionPixelSize(R.dimen.viewfinder_laser_margin);
        // Rows middle-1 up to, but not including, middle+2 give 3 px: middle-1, middle and
        // middle+1.
        canvas.drawRect(framingRect.left + offset, middle - 1, framingRect.right - offset,
                middle + 2, laserPaint);

        // Only re-draw around the frameRect
        postInvalidateDelayed(80, framingRect.left - 10, framingRect.top - 10, framingRect.right + 10,
                framingRect.bottom + 10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // getWidth and getHeight already equal w and h at this point.
        framingRect = calculateFramingRect(getContext(), getWidth(), getHeight());
    }


    /**
     * Calculate the framing rect, which the UI should draw to show the user where to place the
     * barcode, centered in an area of the given size.
     *
     * @return {@link android.graphics.Rect} expressing barcode scan area in pixels
     */
    public static Rect calculateFramingRect(Context context, int w, int h) {
        Rect frameRect;
        // Display the frameRect in the center of the screen

        Point point = new Point(w, h);
        if (point == null) {
            frameRect = null;
        } else {
            int width;
            int height;
            // When getScreenOrientation reports 1, the frame takes 87.5% of the width and 37.5% of
            // the height; otherwise it takes 62.5% each way. For example, 1080 × 1920 with value 1
            // gives 945 × 720, while 1920 × 1080 otherwise gives 1200 × 675. Both land exactly on
            // the caps.
            if (ScreenUtils.getScreenOrientation(context) != 1) {
                width = clampDimension(0.625f, point.x, 240, 1200);
                height = clampDimension(0.625f, point.y, 240, 675);
            } else {
                width = clampDimension(0.875f, point.x, 240, 945);
                height = clampDimension(0.375f, point.y, 240, 720);
            }
            // Centres the frame. The offsets go negative when the area is smaller than the 240 px
            // minimum.
            int leftOffset = (point.x - width) / 2;
            int topOffset = (point.y - height) / 2;

            frameRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }

        return frameRect;
    }

    /**
     * The scaled value is truncated toward zero, then limited to [min, max]. The min check comes
     * first, so min would win if it exceeded max. Example: 0.625 × 300 = 187, which is raised to
     * 240.
     */
    private static int clampDimension(float scale, int point, int min, int max) {
        int scaledPoint = (int) (scale * point);
        return scaledPoint >= min ? (scaledPoint > max ? max : scaledPoint) : min;
    }

}
