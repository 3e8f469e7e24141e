/*
 * An ImageView that lets attached feature objects run their own code before and after the
 * framework's own measure, layout, draw, touch, scroll, focus and long-click handling. Each such
 * override calls the "before" hook, in list order, on every feature that implements the matching
 * callback interface. It then runs the superclass method, and then calls the "after" hook in
 * reverse list order, so features nest like stacked wrappers. The feature list is the only state.
 * It is created with this view as host and initialized from the constructor's attributes. The
 * IFeatureList methods pass straight through to it.
 */
package com.milavan.wireless.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.milavan.wireless.uikit.view.feature.ViewHostHolder;
import com.milavan.wireless.uikit.view.feature.callback.CanvasCallback;
import com.milavan.wireless.uikit.view.feature.callback.FocusCallback;
import com.milavan.wireless.uikit.view.feature.callback.ImageSaveCallback;
import com.milavan.wireless.uikit.view.feature.callback.LayoutCallback;
import com.milavan.wireless.uikit.view.feature.callback.MeasureCallback;
import com.milavan.wireless.uikit.view.feature.callback.ScrollCallback;
import com.milavan.wireless.uikit.view.feature.callback.TouchEventCallback;
import com.milavan.wireless.uikit.view.util.FeatureList;
import com.milavan.wireless.uikit.view.util.IFeatureList;

public class TImageView extends ImageView implements ViewHelper, IFeatureList<ImageView> {

    /**
     * Java assigns this field only after the ImageView constructor returns, so the list exists by
     * the time the three-argument constructor body calls init on it.
     */
    private FeatureList<ImageView> features = new FeatureList<ImageView>(this);

    public TImageView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme style is looked up; chaining to the
        // three-argument constructor gives every construction path a single features.init call.
        this(context, attrs, 0);
    }

    public TImageView(Context context) {
        this(context, null);
    }

    public TImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the superclass has applied its own attributes, so features read the same
        // attribute set the ImageView already consumed.
        features.init(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before-hooks run in list order; with features A then B this calls A.beforeOnMeasure,
        // then B.beforeOnMeasure.
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof MeasureCallback) {
                ((MeasureCallback) feature).beforeOnMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        // The superclass measure sets the measured size, so after-hooks can read or override it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The reverse index walk makes the after-hooks mirror the before-hooks: with A then B this
        // calls B.afterOnMeasure, then A.afterOnMeasure, so the first feature wraps all the
        // others.
        for (int i = features.size() - 1; i >= 0; i--) {
            // The raw type is fine here because the element is only tested with instanceof and
            // cast to a callback interface.
            ViewHostHolder feature = features.get(i);
            if (feature instanceof MeasureCallback) {
                ((MeasureCallback) feature).afterOnMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof LayoutCallback) {
                ((LayoutCallback) feature).beforeOnLayout(changed, left, top, right, bottom);
            }
        }
        // Children are positioned by the superclass between the two hook passes, with the same
        // bounds handed to both passes.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof LayoutCallback) {
                ((LayoutCallback) feature).afterOnLayout(changed, left, top, right, bottom);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).beforeDraw(canvas);
            }
        }
        // The framework's View.draw calls onDraw and dispatchDraw itself, so their hooks run
        // nested inside beforeDraw and afterDraw for the same canvas.
        super.draw(canvas);
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).afterDraw(canvas);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).beforeDispatchDraw(canvas);
            }
        }
        // Draws any children; a feature's beforeDispatchDraw output lies under that content and
        // afterDispatchDraw output lies over it.
        super.dispatchDraw(canvas);
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).afterDispatchDraw(canvas);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).beforeOnDraw(canvas);
            }
        }
        // The image is painted here, so beforeOnDraw draws beneath the picture and afterOnDraw
        // draws on top of it.
        super.onDraw(canvas);
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).afterOnDraw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).beforeOnTouchEvent(event);
            }
        }
        // The superclass result is kept aside and returned unchanged after the after-hooks, so
        // features observe the event but cannot change whether it counts as consumed.
        boolean res = super.onTouchEvent(event);
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).afterOnTouchEvent(event);
            }
        }
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).beforeDispatchTouchEvent(event);
            }
        }
        // View.dispatchTouchEvent may call onTouchEvent, so the onTouchEvent hooks can run nested
        // inside these dispatch hooks for the same event.
        boolean res = super.dispatchTouchEvent(event);
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).afterDispatchTouchEvent(event);
            }
        }
        return res;
    }

    @Override
    public void setMeasuredDimension(long measuredWidth, long measuredHeight) {
        // The long values are narrowed to int, keeping only their low 32 bits; for example
        // 4294967301 (2^32 + 5) becomes 5, and the result then passes through the framework's
        // measured-size packing.
        super.setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    @Override
    public void computeScroll() {
        // The framework calls computeScroll while drawing, so scroll features get a chance to
        // update scroll position around the superclass step on each frame.
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof ScrollCallback) {
                ((ScrollCallback) feature).beforeComputeScroll();
            }
        }
        super.computeScroll();
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof ScrollCallback) {
                ((ScrollCallback) feature).afterComputeScroll();
            }
        }
    }

    /**
     * Called when the focus state of a view has changed.
     *
     * @param gainFocus         True if the View has focus; false otherwise.
     * @param direction         The direction focus has moved when requestFocus()
     *                          is called to give this view focus. Values are {@link #FOCUS_UP},
     *                          {@link #FOCUS_DOWN}, {@link #FOCUS_LEFT}, {@link #FOCUS_RIGHT},
     *                          {@link #FOCUS_FORWARD}, or {@link #FOCUS_BACKWARD}.
     *                          It may not always apply, in which case use the default.
     * @param previouslyFocusedRect The rectangle, in this view's coordinate
     *        system, of the previously focused view.  If applicable, this will be
     *        passed in as finer grained information about where the focus is coming
     *        from (in addition to direction).  Will be <code>null</code> otherwise.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // previouslyFocusedRect may be null and is passed on as-is to the features and to the
        // superclass.
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof FocusCallback) {
                ((FocusCallback) feature).beforeOnFocusChanged(gainFocus, direction, previouslyFocusedRect);
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof FocusCallback) {
                ((FocusCallback) feature).afterOnFocusChanged(gainFocus, direction, previouslyFocusedRect);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Window focus changes do not go through onFocusChanged, so features that implement
        // FocusCallback get separate before and after hooks for them.
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof FocusCallback) {
                ((FocusCallback) feature).beforeOnWindowFocusChanged(hasWindowFocus);
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof FocusCallback) {
                ((FocusCallback) feature).afterOnWindowFocusChanged(hasWindowFocus);
            }
        }
    }

    @Override
    public boolean performLongClick() {
        // Only features that implement ImageSaveCallback see long clicks; the "after" hook is
        // named afterperformLongClick with a lower-case p.
        for (ViewHostHolder<? super ImageView> feature : features) {
            if (feature instanceof ImageSaveCallback) {
                ((ImageSaveCallback) feature).beforePerformLongClick();
            }
        }
        // Whether the long click was handled comes only from the superclass, and that value is
        // returned after every after-hook has run.
        boolean res = super.performLongClick();
        for (int i = features.size() - 1; i >= 0; i--) {
            ViewHostHolder feature = features.get(i);
            if (feature instanceof ImageSaveCallback) {
                ((ImageSaveCallback) feature).afterperformLongClick();
            }
        }
        return res;
    }

    @Override
    public void clearFeatures() {
        // Delegates to the list, which decides what clearing means for features already attached.
        features.clearFeatures();
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        // Forwards the same three arguments the constructor passes, so calling it again re-runs
        // the list's initialization with new attributes.
        features.init(context, attrs, defStyle);
    }

    @Override
    public boolean addFeature(ViewHostHolder<? super ImageView> feature) {
        // The boolean comes straight from the list, which decides whether the feature is accepted;
        // the new feature's position decides when its hooks fire relative to the others.
        return features.addFeature(feature);
    }

    @Override
    public ViewHostHolder<? super ImageView> findFeature(Class<? extends ViewHostHolder<? super ImageView>> cls) {
        // Looks up an attached feature by class through the list; the caller must cast the result
        // to the concrete feature type.
        return features.findFeature(cls);
    }

    @Override
    public boolean removeFeature(Class<? extends ViewHostHolder<? super ImageView>> cls) {
        // Removal is by class rather than by instance, and the list's boolean result is returned
        // unchanged.
        return features.removeFeature(cls);
    }
}
