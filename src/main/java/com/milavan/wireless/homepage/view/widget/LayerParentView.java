/*
 * Overlays its children with a LayerView that has a circular hole, and routes taps either through
 * the hole to the views beneath or to its own listener. The LayerView is added on the first global
 * layout and starts hidden. setShowLayer reveals it, posts the change on EventBus and turns on
 * touch interception. The hole's centre and radius are kept here for hit testing and in the
 * LayerView for drawing, so each setter updates both.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.homepage.entity.HomepageLayerEvent;

import de.greenrobot.event.EventBus;

public class LayerParentView extends RelativeLayout {

    /**
     * Hole centre and radius in this view's pixels; onInterceptTouchEvent tests touches against
     * them, so they must match what the LayerView draws.
     */
    private float holeX = 590.0f;
    private float holeY = 280.0f;
    private float holeRadius = 90.0f;
    public static boolean HOME_FRAGMENT_STATE_CHANGE = false;
    private LayerView layerView;
    private OnLayerClickListener onLayerClickListener;
    private boolean showLayer;
    private float touchDownX;
    private float touchDownY;

    public LayerParentView(Context context) {
        this(context, null);
    }

    public LayerParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showLayer = false;
        this.layerView = new LayerView(context);
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Checked so the LayerView is added only once; being appended last, it draws above
                // the children present at that point.
                if (-1 == LayerParentView.this.indexOfChild(LayerParentView.this.layerView)) {
                    LayerParentView.this.addView(LayerParentView.this.layerView);
                    // 8 is View.GONE, so the layer stays hidden until setShowLayer(true).
                    LayerParentView.this.layerView.setVisibility(8);
                    MilavanLog.i("layerTroubleShoot", "LayerParentView add layerView and visibility:" + LayerParentView.this.layerView.getVisibility());
                }
                // The observer captured at construction may no longer be alive by now, so removal
                // falls back to the current one; removing the listener keeps the add to the first
                // layout.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                } else if (LayerParentView.this.getViewTreeObserver().isAlive()) {
                    LayerParentView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LayerParentView.this.onLayerClickListener != null) {
                    LayerParentView.this.onLayerClickListener.onLayerClickListener();
                }
            }
        });
    }

    /**
     * While the layer is shown, touches outside the square around the circular hole are intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float centerX = this.holeX;
        float radius = this.holeRadius;
        // With the defaults the box spans x 500..680 and y 190..370, so a down at (520, 300) is
        // inside and passes to the children.
        float left = centerX - radius;
        float right = centerX + radius;
        float centerY = this.holeY;
        float top = centerY - radius;
        float bottom = centerY + radius;
        if (!this.showLayer) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            // Down (action 0) outside the box takes the whole gesture here, so the tap ends at
            // this view's click listener and onLayerClickListener; inside, children get it.
            case 0:
                this.touchDownX = ev.getX();
                this.touchDownY = ev.getY();
                float downX = this.touchDownX;
                if (downX < left || downX > right || this.touchDownY < top || this.touchDownY > bottom) {
                    MilavanLog.i("layerTroubleShoot", "LayerParentView click out circle and intercept");
                    return true;
                }
                MilavanLog.i("layerTroubleShoot", "LayerParentView click in circle and no intercept");
                return false;
            // Up (action 1) is judged by the down point, not where the finger lifted; a tap that
            // began in the hole fires onHoleClick and still reaches the children.
            case 1:
                float upX = this.touchDownX;
                if (upX < left || upX > right || this.touchDownY < top || this.touchDownY > bottom) {
                    return true;
                }
                OnLayerClickListener listener = this.onLayerClickListener;
                if (listener != null) {
                    listener.onHoleClick();
                }
                break;
            // Move (action 2) more than 5 px from the down point on either axis takes the gesture
            // from the children, e.g. (520, 300) to (527, 300).
            case 2:
                float x = ev.getX();
                float y = ev.getY();
                float deltaX = Math.abs(x - this.touchDownX);
                float deltaY = Math.abs(y - this.touchDownY);
                if (deltaX > 5.0f || deltaY > 5.0f) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCircleHoleRadius(@FloatRange(from = 0.0d) float r) {
        LayerView layerView = this.layerView;
        if (layerView == null) {
            return;
        }
        this.holeRadius = r;
        layerView.setCircleHoleRadius(r);
    }

    public void setCircleHoleCoordinate(float x, float y) {
        LayerView layerView = this.layerView;
        if (layerView == null) {
            return;
        }
        this.holeX = x;
        this.holeY = y;
        layerView.setCircleHoleCoordinate(x, y);
    }

    public void setBgColor(@ColorInt int bgColor) {
        LayerView layerView = this.layerView;
        if (layerView == null) {
            return;
        }
        layerView.setBgColor(bgColor);
    }

    /**
     * Ignored until the LayerView has been added on first layout; 0 and 8 are VISIBLE and GONE,
     * and each accepted call posts an event even if the state is unchanged.
     */
    public void setShowLayer(boolean show) {
        if (this.layerView != null && -1 != indexOfChild(this.layerView)) {
            this.showLayer = show;
            this.layerView.setVisibility(show ? 0 : 8);
            EventBus.getDefault().post(new HomepageLayerEvent(show));
        }
    }

    public void showExplain(boolean show) {
        if (this.layerView != null && -1 != indexOfChild(this.layerView)) {
            this.layerView.setShowExplain(show);
        }
    }

    /**
     * The same listener gets hole taps from interception and outside taps from this view's click
     * listener.
     */
    public void setOnHoleClickListener(OnLayerClickListener listener) {
        this.onLayerClickListener = listener;
    }

    public interface OnLayerClickListener {
        void onHoleClick();

        void onLayerClickListener();
    }
}
