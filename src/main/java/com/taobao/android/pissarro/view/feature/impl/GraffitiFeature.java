/*
 * Records freehand strokes on the host image view while it is in graffiti mode, and paints them
 * over the view after its children are drawn. Touch events grow currentPath; on ACTION_UP the path
 * and a copy of the current paint become a GraffitiStroke that goes into both segments (what is
 * drawn) and history (what the listener is told about). afterDispatchDraw repaints every segment
 * plus the live path on each frame. popHistory and removeHistory take strokes out of both lists,
 * while undo and reset touch only segments, so the two lists can drift apart. setHost and init
 * must run first, since touch and history methods call getHost() and drawing and setColor use
 * mPaint.
 */
package com.taobao.android.pissarro.view.feature.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.feature.CanvasCallback;
import com.taobao.android.pissarro.view.feature.TouchEventCallback;
import com.taobao.android.pissarro.view.feature.ViewFeature;

import java.util.ArrayList;
import java.util.List;

public class GraffitiFeature extends ViewFeature<FeatureGPUImageView>
        implements CanvasCallback, TouchEventCallback {

    /**
     * Told about every change with the live history list; when null, changes go unreported.
     */
    private OnSegmentChangeListener segmentChangeListener;

    /**
     * 已经绘制完成的路径集合
     */
    private List<GraffitiStroke> segments = new ArrayList<>();

    /**
     * 当前正在绘制的路径
     */
    private Path currentPath = new Path();

    /**
     * Holds the same stroke objects as segments, so strokes can be removed from segments by
     * identity (GraffitiStroke does not override equals).
     */
    private List<GraffitiStroke> history = new ArrayList<>();

    public class GraffitiStroke {
        public Paint paint;
        public Path path;

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public GraffitiStroke(Paint paint, Path path) {
            this.paint = paint;
            this.path = path;
        }
    }

    private Paint mPaint;

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
        //本功能不需要实现
    }

    @Override
    public void beforeOnTouchEvent(MotionEvent event) {
        //本功能不需要实现
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Round joins and caps keep the many short line segments of a stroke looking continuous;
        // the width is 12 pixels.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(12);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
        // Paired with restore so the host gets back the canvas state it passed in.
        canvas.save();
        //遍历所有的路径画入canvas
        for (GraffitiStroke segment : segments) {
            canvas.drawPath(segment.getPath(), segment.getPaint());
        }
        //画入当前手指正在涂画的路径
        canvas.drawPath(currentPath, mPaint);
        canvas.restore();
    }

    @Override
    public void afterOnTouchEvent(MotionEvent event) {
        // The mode is checked on every event, so touches in any other mode build no stroke.
        if(getHost().getMode() != FeatureGPUImageView.Mode.GRAFFITI) {
            return ;
        }
        // Coordinates are truncated to whole pixels, e.g. 10.7 becomes 10.
        int x = (int) event.getX();
        int y = (int) event.getY();
        // getAction keeps the pointer index bits, so secondary-pointer actions match no case and
        // are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops anything left from a gesture that ended without UP or CANCEL.
                currentPath.reset();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                // Only moves trigger a redraw; a path holding just a moveTo draws nothing.
                getHost().postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                //重新构造新的Path副本
                Path path = new Path();
                // currentPath is reset and reused for the next gesture, so the stroke needs its
                // own copy or it would be blanked.
                path.addPath(currentPath);
                // Copying the paint freezes the colour, so a later setColor changes only new
                // strokes.
                Paint paint = new Paint(mPaint);
                GraffitiStroke stroke = new GraffitiStroke(paint, path);
                segments.add(stroke);
                //添加涂鸦历史记录
                history.add(stroke);
                // The listener receives the live list, not a copy.
                callback(history);
                currentPath.reset();
                getHost().postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                currentPath.reset();
                getHost().postInvalidate();
                break;
        }
    }

    public void setOnSegmentChangeListener(OnSegmentChangeListener segmentChangeListener) {
        this.segmentChangeListener = segmentChangeListener;
    }

    public interface OnSegmentChangeListener {
        void onSegmentChange(List<GraffitiStroke> segments);
    }

    /**
     * Forgets the record but leaves the strokes drawn; afterwards popHistory and removeHistory
     * cannot reach them, only undo and reset. No redraw, since nothing visible changes.
     */
    public void clearHistory() {
        history.clear();
        callback(history);
    }

    public void popHistory() {
        if(history.isEmpty()) {
            return ;
        }
        // Newest recorded stroke goes first; if undo already took it out of segments, the remove
        // below does nothing.
        GraffitiStroke stroke = history.remove(history.size() - 1);
        segments.remove(stroke);
        getHost().postInvalidate();
        callback(history);
    }

    public void removeHistory() {
        if(history.isEmpty()) {
            return ;
        }
        // Removes only strokes recorded since the last clearHistory; older strokes stay on screen.
        segments.removeAll(history);
        history.clear();
        getHost().postInvalidate();
        callback(history);
    }

    /**
     * 返回当前的操作记录堆栈
     */
    private void callback(List<GraffitiStroke> list) {
        if(segmentChangeListener != null) {
            segmentChangeListener.onSegmentChange(list);
        }
    }

    /**
     * Removes the last drawn stroke but leaves history as it is and does not notify the listener.
     */
    public void undo() {
        if (segments.isEmpty()) {
            return;
        }
        segments.remove(segments.size() - 1);
        getHost().postInvalidate();
    }

    /**
     * history is not cleared and the listener is not called.
     */
    public void reset() {
        segments.clear();
        getHost().postInvalidate();
    }

    /**
     * Returns the live list, so caller changes affect what is drawn.
     */
    public List<GraffitiStroke> getSegments() {
        return segments;
    }

    public void setColor(int color) {
        // Also recolours the stroke in progress, which is drawn with mPaint itself.
        mPaint.setColor(color);
    }
}
