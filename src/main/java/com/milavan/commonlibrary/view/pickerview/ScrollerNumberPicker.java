package com.milavan.commonlibrary.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a wheel picker: the items are drawn in rows with the chosen one in the middle row;
 * dragging moves the rows and, on release, the column settles on the nearest item and tells its
 * listener. A disabled column ignores touches.
 */
public class ScrollerNumberPicker extends View {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private static final int SHOW_COUNT = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener onSelectListener;
    private boolean enable = true;
    private int selected;
    private float offset;
    private float lastY;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setTextSize(14 * density);
        normalPaint.setColor(Color.GRAY);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(16 * density);
        selectedPaint.setColor(Color.BLACK);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public int getSelected() {
        return data.isEmpty() ? -1 : selected;
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : textOf(data.get(selected));
    }

    public List<Object> getData() {
        return data;
    }

    public int getListSize() {
        return data.size();
    }

    /** The text drawn for an item; a subclass names its own item type. */
    protected String textOf(Object item) {
        return String.valueOf(item);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) SHOW_COUNT : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * row + offset;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            Paint paint = i == selected ? selectedPaint : normalPaint;
            canvas.drawText(textOf(data.get(i)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                moveSelection(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveSelection(true);
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the selection by the whole rows the drag has passed; on release by the nearest one. */
    private void moveSelection(boolean settle) {
        float row = rowHeight();
        int rows = settle ? Math.round(offset / row) : (int) (offset / row);
        if (rows == 0) {
            return;
        }
        int target = Math.max(0, Math.min(data.size() - 1, selected - rows));
        offset -= (selected - target) * row;
        selected = target;
        if (!settle && onSelectListener != null) {
            onSelectListener.selecting(selected, getSelectedText());
        }
    }
}
