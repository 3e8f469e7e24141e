package com.milavan.wireless.widget.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A bubble that points at a view: the content layout in a coloured rounded box with an arrow on the
 * side of the view, shown in a window of its own over the screen. Built with chained setters, then
 * show() or showWithDuration(ms).
 */
public class EasyDialog {

    /** The bubble sits above the view, the arrow pointing down at it. */
    public static final int GRAVITY_TOP = 0;
    /** The bubble sits below the view, the arrow pointing up at it. */
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    /**
     * Hears touches on the bubble's window; true when it handled the touch.
     */
    public interface OnTouchListener {
        boolean onTouch(Dialog dialog, MotionEvent event);
    }

    private final Context context;
    private final Dialog dialog;
    private final FrameLayout root;
    private final LinearLayout bubble;
    private final FrameLayout contentHolder;
    private final ArrowView arrow;
    private View contentView;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private int backgroundColor = Color.WHITE;
    private int marginLeft;
    private int marginRight;
    private int verticalOffset;
    private int horizontalOffset;
    private boolean matchParent = true;
    private long showDuration = 200;
    private float showFrom = 0f;
    private float showTo = 1f;
    private long dismissDuration = 200;
    private float dismissFrom = 1f;
    private float dismissTo = 0f;
    private OnTouchListener onTouchListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EasyDialog(Context context) {
        this(context, true);
    }

    /**
     * focusable false lets touches outside the bubble reach the screen below.
     */
    public EasyDialog(Context context, boolean focusable) {
        this.context = context;
        dialog = new Dialog(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (onTouchListener != null && onTouchListener.onTouch(this, ev)) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new FrameLayout(context);
        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        contentHolder = new FrameLayout(context);
        arrow = new ArrowView(context);
        root.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
            if (!focusable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    public EasyDialog setLayoutResourceId(int layoutId) {
        return setLayout(LayoutInflater.from(context).inflate(layoutId, contentHolder, false));
    }

    public EasyDialog setLayout(View layout) {
        contentHolder.removeAllViews();
        contentView = layout;
        contentHolder.addView(layout);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        attachedView = view;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    /** Margins of the bubble from the screen's sides, in dp. */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = dp(left);
        marginRight = dp(right);
        return this;
    }

    /** Moves the bubble down by offset; unit 1 counts in dp, 0 in pixels. */
    public EasyDialog setVerticalOffset(int offset, int unit) {
        verticalOffset = unit == 1 ? dp(offset) : offset;
        return this;
    }

    /** Moves the bubble right by offset; unit 1 counts in dp, 0 in pixels. */
    public EasyDialog setHorizontalOffset(int offset, int unit) {
        horizontalOffset = unit == 1 ? dp(offset) : offset;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        root.setOnClickListener(dismiss ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
        return this;
    }

    public EasyDialog setAnimationAlphaShow(long duration, float from, float to) {
        showDuration = duration;
        showFrom = from;
        showTo = to;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(long duration, float from, float to) {
        dismissDuration = duration;
        dismissFrom = from;
        dismissTo = to;
        return this;
    }

    public EasyDialog setOnTouchListener(OnTouchListener listener) {
        onTouchListener = listener;
        return this;
    }

    public EasyDialog show() {
        bubble.removeAllViews();
        GradientDrawable box = new GradientDrawable();
        box.setColor(backgroundColor);
        box.setCornerRadius(dp(6));
        contentHolder.setBackground(box);
        arrow.setColor(backgroundColor);
        arrow.setPointingUp(gravity != GRAVITY_TOP);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(14), dp(7));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gravity == GRAVITY_TOP) {
            bubble.addView(contentHolder, contentParams);
            bubble.addView(arrow, arrowParams);
        } else {
            bubble.addView(arrow, arrowParams);
            bubble.addView(contentHolder, contentParams);
        }
        FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        bubbleParams.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        bubbleParams.leftMargin = marginLeft;
        bubbleParams.rightMargin = marginRight;
        bubble.setLayoutParams(bubbleParams);
        bubble.setVisibility(View.INVISIBLE);
        try {
            dialog.show();
        } catch (Exception e) {
            return this;
        }
        bubble.post(new Runnable() {
            @Override
            public void run() {
                place();
                bubble.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(bubble, "alpha", showFrom, showTo).setDuration(showDuration).start();
            }
        });
        return this;
    }

    /** Shows the bubble and dismisses it after duration milliseconds. */
    public EasyDialog showWithDuration(long duration) {
        show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (!dialog.isShowing()) {
            return;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(bubble, "alpha", dismissFrom, dismissTo).setDuration(dismissDuration);
        fade.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }, dismissDuration);
    }

    /**
     * Puts the bubble beside the attached view (above it for GRAVITY_TOP, else below), the arrow
     * over the view's centre.
     */
    private void place() {
        if (attachedView == null) {
            return;
        }
        int[] anchor = new int[2];
        attachedView.getLocationOnScreen(anchor);
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        int anchorCenterX = anchor[0] - origin[0] + attachedView.getWidth() / 2;
        int top = gravity == GRAVITY_TOP
                ? anchor[1] - origin[1] - bubble.getHeight()
                : anchor[1] - origin[1] + attachedView.getHeight();
        int left = matchParent ? marginLeft
                : Math.max(marginLeft, Math.min(anchorCenterX - bubble.getWidth() / 2, root.getWidth() - marginRight - bubble.getWidth()));
        bubble.setX(left + horizontalOffset);
        bubble.setY(top + verticalOffset);
        arrow.setTranslationX(anchorCenterX - left - horizontalOffset - arrow.getWidth() / 2f);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** The bubble's arrow: a triangle in the bubble's colour. */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private boolean pointingUp = true;

        ArrowView(Context context) {
            super(context);
        }

        void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        void setPointingUp(boolean up) {
            pointingUp = up;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            int w = getWidth();
            int h = getHeight();
            if (pointingUp) {
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
