/*
 * Lets the user paint a pixelated copy of the host's image over the view while in mosaic mode. A
 * blocky copy of the image, mMosaicBitmap, is built lazily from mBitmap on touch; strokes are
 * drawn into a mask, mTouchBitmap, and resultBitmap is the mosaic copy cut down to the pixels the
 * mask covers through DST_IN. afterDispatchDraw only blits resultBitmap at 0,0. Strokes live in
 * mosaics (rendered) and history (reported to the listener), and each change that removes strokes
 * rebuilds the result from what remains. afterSetBitmap and onDetachedFromWindow recycle the
 * derived bitmaps, which the next touch recreates.
 */
package com.taobao.android.pissarro.view.feature.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.android.pissarro.util.DeviceUtils;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.feature.BitmapCallback;
import com.taobao.android.pissarro.view.feature.CanvasCallback;
import com.taobao.android.pissarro.view.feature.LifecycleCallback;
import com.taobao.android.pissarro.view.feature.TouchEventCallback;
import com.taobao.android.pissarro.view.feature.ViewFeature;

import java.util.ArrayList;
import java.util.List;

public class MosaicFeature extends ViewFeature<FeatureGPUImageView>
        implements LifecycleCallback, BitmapCallback, CanvasCallback, TouchEventCallback {

    /**
     * Both defaults are passed through DeviceUtils.dp2px in init before use.
     */
    public static final int DEFAULT_PIXEL_SIZE = 15;
    public static final int DEFAULT_STROKE_WIDTH = 20;

    private OnMosaicChangeListener mosaicChangeListener;
    /**
     * Source image from afterSetBitmap; createMosaicBitmap may replace it with a copy scaled to
     * the view width.
     */
    private Bitmap mBitmap;

    private Path currentPath = new Path();

    private List<MosaicStroke> mosaics = new ArrayList<>();

    private Paint mPaint;

    /**
     * The whole image pixelated, the same size as the scaled mBitmap.
     */
    private Bitmap mMosaicBitmap;

    /**
     * 像素大小
     */
    private int pixelSize;

    private List<MosaicStroke> history = new ArrayList<>();

    /**
     * Stroke mask: only its alpha matters for DST_IN. It persists across moves of one gesture and
     * is recycled after each final update, so the next one starts empty.
     */
    private Bitmap mTouchBitmap;
    /**
     * Composited output drawn over the view; null until the first touch with a valid image.
     */
    private Bitmap resultBitmap;

    public class MosaicStroke {
        public Path path;
        public Paint paint;

        public MosaicStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the corners where the line segments of a stroke meet, with a radius of 10.
        mPaint.setPathEffect(new CornerPathEffect(10));
        mPaint.setStrokeWidth(DeviceUtils.dp2px(context, DEFAULT_STROKE_WIDTH));
        // Only the alpha of this colour counts, because the strokes form the mask that decides
        // which mosaic pixels survive.
        mPaint.setColor(Color.BLUE);

        // Edge length of each square block in createMosaicBitmap.
        pixelSize = DeviceUtils.dp2px(context, DEFAULT_PIXEL_SIZE);
    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
        //本功能不需要实现
    }

    @Override
    public void beforeOnTouchEvent(MotionEvent event) {
        //本功能不需要实现
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
        // Draws nothing before the first stroke update or after reset or detach.
        if(resultBitmap != null && !resultBitmap.isRecycled()) {
            canvas.drawBitmap(resultBitmap, 0, 0, null);
        }
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
        // Strokes in mosaics survive, so the next touch rebuilds all three bitmaps and repaints
        // them.
        if (mMosaicBitmap != null) {
            mMosaicBitmap.recycle();
            mMosaicBitmap = null;
        }

        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        if (mTouchBitmap != null) {
            mTouchBitmap.recycle();
            mTouchBitmap = null;
        }
    }

    public void setOnMosaicChangeListener(OnMosaicChangeListener mosaicChangeListener) {
        this.mosaicChangeListener = mosaicChangeListener;
    }

    public interface OnMosaicChangeListener {
        void onMosaicChange(List<MosaicStroke> strokes);
    }

    @Override
    public void afterOnTouchEvent(MotionEvent event) {
        // The mode is checked on every event, so touches in other modes leave the mosaic
        // untouched.
        if(getHost().getMode() != FeatureGPUImageView.Mode.MOSAIC) {
            return ;
        }

        // Stays null while the view is unlaid out or has no image; updateMosaic then returns
        // early, though ACTION_UP still records the stroke.
        if (isBitmapInvalid(mMosaicBitmap)) {
            mMosaicBitmap = createMosaicBitmap();
        }

        // After createMosaicBitmap runs, mBitmap is the scaled copy, so the result matches the
        // mosaic and mask sizes.
        if (isBitmapInvalid(resultBitmap) && !isBitmapInvalid(mBitmap)) {
            resultBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
                    mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.reset();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                // false keeps the mask, which gets every finished stroke plus the growing path
                // drawn again on each move.
                updateMosaic(false);
                getHost().postInvalidate();
                break;
            case MotionEvent.ACTION_UP:

                // Copies of the path and paint, since currentPath is reused and mPaint's width can
                // change.
                Path path = new Path();
                path.addPath(currentPath);
                Paint paint = new Paint(mPaint);
                MosaicStroke stroke = new MosaicStroke(path, paint);
                mosaics.add(stroke);
                //添加涂鸦历史记录
                history.add(stroke);
                callback(history);

                currentPath.reset();
                // currentPath is already empty, so the result is rebuilt from the finished strokes
                // including this one, then the mask is discarded.
                updateMosaic(true);
                getHost().postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                currentPath.reset();
                // The mask still holds the cancelled stroke, so it is dropped and rebuilt from
                // mosaics.
                if (mTouchBitmap != null) {
                    mTouchBitmap.recycle();
                    mTouchBitmap = null;
                }
                // With the mask gone and the path empty, the result shows only finished strokes.
                updateMosaic(true);
                getHost().postInvalidate();
                break;
        }
    }

    @Override
    public void afterSetBitmap(Bitmap bitmap) {
        // A new image makes the old mosaic wrong. resultBitmap and the mask are dropped too.
        mBitmap = bitmap;
        // mosaics and history keep their strokes; the next touch update paints them onto the new
        // image.
        if (mMosaicBitmap != null) {
            mMosaicBitmap.recycle();
            mMosaicBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (mTouchBitmap != null) {
            mTouchBitmap.recycle();
            mTouchBitmap = null;
        }
    }

    private boolean isBitmapInvalid (Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * Drawing only adds coverage to the mask, so isDown true recycles it afterwards; without that,
     * strokes removed by undo or popHistory would stay in the result.
     */
    private void updateMosaic (boolean isDown) {
        if (isBitmapInvalid(mMosaicBitmap)) {
            return;
        }
        if (isBitmapInvalid(mTouchBitmap)) {
            mTouchBitmap = Bitmap.createBitmap(mMosaicBitmap.getWidth(),
                    mMosaicBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        }
        // Mask gets every finished stroke with its own paint, then the live path with mPaint.
        Canvas canvas = new Canvas(mTouchBitmap);
        for (MosaicStroke stroke : mosaics) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // 画入当前手指正在涂画的路径
        canvas.drawPath(currentPath, mPaint);
        // 画入马赛克图，只保留路径覆盖的部分
        canvas.setBitmap(resultBitmap);
        // Clearing to transparent first lets removed strokes disappear from the result.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The xfermode is null here, so the full mosaic is laid down normally.
        canvas.drawBitmap(mMosaicBitmap, 0, 0, mPaint);
        // DST_IN keeps each mosaic pixel scaled by the mask's alpha: where the mask is opaque the
        // pixel stays, where it is empty the pixel becomes transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mTouchBitmap, 0, 0, mPaint);
        // Cleared so mPaint draws normally into the mask on the next call.
        mPaint.setXfermode(null);
        canvas.save();
        if (isDown) {
            mTouchBitmap.recycle();
            mTouchBitmap = null;
        }
    }

    /**
     * Like undo but driven by history: the newest recorded stroke leaves both lists, the result is
     * rebuilt and the listener is told.
     */
    public void popHistory() {
        if(history.isEmpty()) {
            return ;
        }
        MosaicStroke stroke = history.remove(history.size() - 1);
        mosaics.remove(stroke);
        updateMosaic(true);
        getHost().postInvalidate();
        callback(history);
    }

    /**
     * Removes only strokes recorded since the last clearHistory, then rebuilds the result from the
     * remaining ones.
     */
    public void removeHistory() {
        if(history.isEmpty()) {
            return ;
        }
        mosaics.removeAll(history);
        history.clear();
        updateMosaic(true);
        getHost().postInvalidate();
        callback(history);
    }

    /**
     * Forgets the record but leaves the strokes painted; nothing needs redrawing.
     */
    public void clearHistory() {
        history.clear();
        callback(history);
    }

    /**
     * Leaves history unchanged and does not notify the listener.
     */
    public void undo() {
        if (mosaics.isEmpty()) {
            return;
        }
        mosaics.remove(mosaics.size() - 1);
        updateMosaic(true);
        getHost().postInvalidate();
    }

    /**
     * Takes the width as given, unlike the default, which went through dp2px; finished strokes
     * keep the width in their own paint copy.
     */
    public void setStrokeWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    /**
     * history is kept; resultBitmap is recreated on the next touch in mosaic mode.
     */
    public void reset() {
        mosaics.clear();
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        getHost().postInvalidate();
    }

    /**
     * null tells the caller that no stroke is painted.
     */
    public Bitmap getResultBitmap() {
        if (mosaics.isEmpty()) {
            return null;
        }
        return resultBitmap;
    }

    private void callback(List<MosaicStroke> list) {
        if(mosaicChangeListener != null) {
            mosaicChangeListener.onMosaicChange(list);
        }
    }

    /**
     * 创建马赛克图，将原图进行像素化压缩
     */
    private Bitmap createMosaicBitmap() {
        try {
            int width = getHost().getWidth();
            int height = getHost().getHeight();

            if (width <= 0 || height <= 0 || mBitmap == null || mBitmap.isRecycled()) {
                return null;
            }

            // One factor for both axes keeps the aspect ratio, e.g. a 1080x1440 image in a
            // 540-wide view gives 0.5 and 540x720, matching touch coordinates in view pixels.
            float scaleX = width * 1f / mBitmap.getWidth();

            if (scaleX != 1) {
                //重新缩放原图，确保跟画面上一样大小
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleX);
                // Later calls see a scaleX of 1 and keep this copy.
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                        mBitmap.getHeight(), matrix, false);
            }

            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();

            Bitmap mosaic = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(mosaic);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // ceil covers the partial block at the edges: a width of 100 with pixelSize 30 gives 4
            // columns, the last clipped from 90 to 100 below.
            int horSize = (int) Math.ceil(bitmapWidth * 1f / pixelSize);
            int verSize = (int) Math.ceil(bitmapHeight * 1f / pixelSize);

            for (int i = 0; i < horSize; i++) {
                for (int j = 0; j < verSize; j++) {
                    int l = i * pixelSize;
                    int t = j * pixelSize;
                    int r = l + pixelSize;
                    if (r > bitmapWidth) {
                        r = bitmapWidth;
                    }
                    int b = t + pixelSize;
                    if (b > bitmapHeight) {
                        b = bitmapHeight;
                    }

                    //取原图上对应像素点的颜色
                    int color = mBitmap.getPixel(l, t);

                    Rect rect = new Rect(l, t, r, b);

                    //绘制缩小图
                    paint.setColor(color);
                    canvas.drawRect(rect, paint);
                }
            }
            return mosaic;
        } catch (OutOfMemoryError e) {
            // Returns null, so afterOnTouchEvent tries again on the next event.
            e.printStackTrace();
        }
        return null;
    }
}
