/*
 * Shows a drawable through an image matrix that the user can pinch to zoom and drag to pan. On the
 * first global layout that has a drawable, onGlobalLayout fits and centers the image and records
 * that fit as the lowest scale. From then on, onScale scales between that value and 4 around the
 * pinch focus and re-centers, while onTouch moves the image by the change in the fingers' mean
 * position and limitTranslation keeps its edges against the view's edges. All of these edit the
 * one shared matrix and read the image's on-screen bounds from getMatrixRectF; a single tap can
 * also finish the hosting Activity.
 */
package com.milavan.wireless.uikit.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = ZoomImageView.class.getSimpleName();

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies the image matrix only under the MATRIX scale type, so every
        // setImageMatrix call below depends on this.
        super.setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.i("MyGesture", "onSingleTapUp");
                // Closes only when enabled and when the view's context is an Activity; the tap
                // counts as handled either way, which makes onTouch stop there.
                if (singleTapClose && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);
        // The view is its own touch listener, and onTouch feeds each event to both detectors.
        setOnTouchListener(this);
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    /**
     * True until onGlobalLayout has fitted a drawable once; layouts after that leave the matrix
     * alone.
     */
    private boolean once = true;
    private final Matrix matrix = new Matrix();
    /**
     * Reused buffer for Matrix.getValues; getScale reads index 0, the x scale, as the zoom, which
     * works because this matrix only ever receives scales and translations.
     */
    private final float matrixValues[] = new float[9];
    /**
     * Set by each drag; false on an axis where the image is smaller than the view, so
     * limitTranslation leaves that axis to the centering done by centerImage and onGlobalLayout.
     */
    private boolean verticalScrollable = true;
    private boolean horizontalScrollable = true;
    /**
     * Fit scale from onGlobalLayout and the lower zoom bound in onScale; it stays 1 until the fit
     * and is never set above 1.
     */
    private float initScale = 1.0f; //初始缩放比例
    private ScaleGestureDetector scaleDetector = null; //用户缩放手势监听
    private boolean singleTapClose = false; //单击手势时关闭界面

    /**
     * 缩放比例限制在初始比例与4倍之间
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float currentScale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null) {
            return true;
        }
        // Acts only on a gesture that moves away from a limit, zooming in below 4 or out above
        // initScale; at a limit it changes nothing. The factor is then trimmed so the result lands
        // exactly on the limit: at scale 3.5 with factor 1.5 the product 5.25 is over 4, so the
        // factor becomes 4 / 3.5 ≈ 1.143 and the new scale is 4.
        if ((currentScale < 4 && scaleFactor > 1) || (currentScale > initScale && scaleFactor < 1)) {
            if (scaleFactor * currentScale < initScale) {
                scaleFactor = initScale / currentScale;
            }
            if (scaleFactor * currentScale > 4) {
                scaleFactor = 4 / currentScale;
            }
            //根据之前的缩放状态判断本次缩放的倍数
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            // Scaling about the focus point can open gaps at the edges or move a small image off
            // center, so the translation is corrected before the matrix is shown.
            centerImage();
            setImageMatrix(matrix);
        }
        return true;
    }

    /**
     * 调整平移：图片小于控件时居中，大于控件时消除边缘空位
     */
    private void centerImage() {
        RectF imageRectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();

        float deltaX = 0, deltaY = 0; //计算个需要移动的大小
        // An image at least as wide as the view must cover it, so a gap on either side is closed
        // by moving that edge to the view's border; a gap on both sides at once cannot happen at
        // that width.
        if (imageRectF.width() >= width) {
            //左边有空位
            if (imageRectF.left > 0) {
                deltaX = -imageRectF.left;
            }
            //右边有空位
            if (imageRectF.right < width) {
                deltaX = width - imageRectF.right;
            }
        }
        if (imageRectF.height() >= height) {
            //上边有空位
            if (imageRectF.top > 0) {
                deltaY = -imageRectF.top;
            }
            //下边有空位
            if (imageRectF.bottom < height) {
                deltaY = height - imageRectF.bottom;
            }
        }

        //小于控件宽度时，让它居中
        if (imageRectF.width() < width) {
            // Moves the image's center onto the view's: width / 2 - (right - w / 2). For a view
            // 1080 wide and an image from 100 to 700 (w 600), this gives 540 - 700 + 300 = 140, so
            // the image moves to 240..840, centered on 540.
            deltaX = width * 0.5f - imageRectF.right + 0.5f * imageRectF.width();
        }
        //小于控件高度时让它居中
        if (imageRectF.height() < height) {
            deltaY = height * 0.5f - imageRectF.bottom + 0.5f * imageRectF.height();
        }
        Log.e(TAG, "deltaX = " + deltaX + " , deltaY = " + deltaY);
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获取当前matrix作用后图片所占的区域
     */
    private RectF getMatrixRectF() {
        Matrix m = matrix;
        // With no drawable, the result is an empty rect at the origin, so its width and height
        // read 0.
        RectF rectF = new RectF();
        Drawable drawable = getDrawable(); //使用drawable的宽高，相当于原始的图片宽高
        if (drawable != null) {
            rectF.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // mapRect replaces the rect with the bounding box of the mapped intrinsic bounds,
            // which is where the image sits in view coordinates.
            m.mapRect(rectF);
        }
        return rectF;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    private GestureDetector mGestureDetector;
    private int mTouchSlop; // 移动大于该数值时，才认为已经移动了
    private float mLastX;
    private float mLastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A single tap's up event is reported as handled, so it returns here and skips scaling
        // and dragging. The pointer count is reset here as at ACTION_UP, so the next drag starts
        // from its own first position.
        if (mGestureDetector.onTouchEvent(event)) {
            lastPointerCount = 0;
            return true;
        }

        // The scale detector sees every event that is not a tap, including the ones the drag code
        // below also acts on.
        scaleDetector.onTouchEvent(event);

        float x = 0, y = 0;
        int pointerCount = event.getPointerCount();
        // Uses the mean of all pointers, so a two-finger pinch also pans by the movement of its
        // midpoint.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        float centerPointX = x / pointerCount;
        float centerPointY = y / pointerCount;

        // Adding or lifting a finger makes the mean jump, so the code restarts from the new mean
        // and clears dragging to keep the image from leaping. Pointer down and up events carry an
        // index in getAction and match no case below, so this check is the only place that handles
        // them.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            mLastX = centerPointX;
            mLastY = centerPointY;
        }
        lastPointerCount = pointerCount;

        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    //如果缩放到比屏幕大，不允许InterceptTouch
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    //如果缩放到比屏幕大，不允许InterceptTouch
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                Log.e(TAG, "ACTION_MOVE");
                float dx = centerPointX - mLastX;
                float dy = centerPointY - mLastY;
                // Once the step passes the slop, dragging stays set until the pointer count
                // changes.
                if (!dragging) {
                    dragging = isBeyondSlop(dx, dy);
                }
                if (dragging && getDrawable() != null) {
                    verticalScrollable = true;
                    horizontalScrollable = true;

                    // An axis where the image is smaller than the view does not move, so the image
                    // stays centered on it.
                    if (rectF.width() < getWidth()) {
                        dx = 0;
                        horizontalScrollable = false;
                    }
                    if (rectF.height() < getHeight()) {
                        dy = 0;
                        verticalScrollable = false;
                    }
                    matrix.postTranslate(dx, dy);
                    limitTranslation();
                    setImageMatrix(matrix);
                }
                // Updated even before dragging starts, so isBeyondSlop compares each event's step
                // rather than the distance since the finger went down.
                mLastX = centerPointX;
                mLastY = centerPointY;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.e(TAG, "ACTION_UP");
                // Resetting to 0 makes the next gesture's first event count as a pointer change,
                // which restarts the last position.
                lastPointerCount = 0;
                break;
        }
        // Every event is consumed, so the ImageView's own onTouchEvent, and with it any click
        // handling, never runs.
        return true;
    }

    /**
     * 获取matrix的缩放级别
     */
    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[0];
    }

    /**
     * Pointer count of the previous event; 0 means no gesture is in progress, which forces the
     * last position to restart.
     */
    private int lastPointerCount;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached and removed on detach, so onGlobalLayout runs on every layout
        // in between; the once flag makes every call after the first fit do nothing.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // A layout that happens before a drawable is set returns early with once still true, so
        // fitting waits for the first layout that has a drawable.
        if (once) {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            Log.e(TAG, d.getIntrinsicWidth() + " , " + d.getIntrinsicHeight());
            int width = getWidth(); //控件宽高
            int height = getHeight();
            int dw = d.getIntrinsicWidth(); //图片宽高
            int dh = d.getIntrinsicHeight();

            //根据比例选择适合的缩放大小
            float scale = 1.0f;
            //图片宽大于控件 && 图片高不大于控件时，以控件宽作为基础来缩放
            if (dw > width && dh <= height) {
                scale = width * 1.0f / dw;
            }
            if (dh > height && dw <= width) {
                scale = height * 1.0f / dh;
            }
            //宽高都大于控件时，取较小的比例缩小
            if (dw > width && dh > height) {
                scale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
            }

            initScale = scale;
            Log.e(TAG, "initScale = " + initScale);
            //平移后，当前matrix的状态是平移+缩放
            matrix.postTranslate((width - dw) / 2, (height - dh) / 2);
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(matrix);

            once = false;
        }
    }

    /**
     * 进行拖动偏移量限制，避免出现拖动过最大边界后出现较大空白区域的情况
     */
    private void limitTranslation() {
        RectF rectF = getMatrixRectF();
        float dx = 0, dy = 0;  //偏移大小
        int width = getWidth();
        int height = getHeight();

        // Runs only after a drag. A later check on the same axis overrides an earlier one, which
        // could only matter when the image is smaller than the view, and that axis is then
        // switched off by its flag.
        if (rectF.top > 0 && verticalScrollable) {
            dy = -rectF.top; //下降
        }
        if (rectF.bottom < height && verticalScrollable) {
            dy = height - rectF.bottom; //上升
        }

        if (rectF.left > 0 && horizontalScrollable) {
            dx = -rectF.left;
        }
        if (rectF.right < width && horizontalScrollable) {
            dx = width - rectF.right;
        }

        matrix.postTranslate(dx, dy);
    }

    /**
     * Whether the current gesture has passed the slop and now pans the image.
     */
    private boolean dragging;

    /**
     * 是否是拖动行为（取移动的距离，和mTouchSlop判断）
     */
    private boolean isBeyondSlop(float dx, float dy) {
        // Straight-line length of the step, compared with mTouchSlop; dx 3 and dy 4 give 5.
        return Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
    }

    /**
     * When true, a single tap finishes the hosting Activity; it is off by default.
     */
    public void setSingleTapClose(boolean needClose) {
        singleTapClose = needClose;
    }

}
