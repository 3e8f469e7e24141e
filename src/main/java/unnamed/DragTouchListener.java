package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Moves a floating window with the finger: once a touch has moved past the touch slop it is a
 * drag, and each move shifts the window's params (counted from the edge its gravity names). A drag
 * stays reported until the next touch starts, so the lifting touch is not taken as a click.
 */
public class DragTouchListener {

    private final View view;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final int touchSlop;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public DragTouchListener(Context context, View view, WindowManager windowManager, WindowManager.LayoutParams params) {
        this.view = view;
        this.windowManager = windowManager;
        this.params = params;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    int dx = (int) (x - lastX);
                    int dy = (int) (y - lastY);
                    params.x += (params.gravity & Gravity.RIGHT) == Gravity.RIGHT ? -dx : dx;
                    params.y += (params.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -dy : dy;
                    windowManager.updateViewLayout(view, params);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
    }

    public boolean isDragging() {
        return dragging;
    }
}
