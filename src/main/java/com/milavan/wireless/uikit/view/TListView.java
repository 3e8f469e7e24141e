/*
 * Extends ListView so that attached feature objects can hook into measuring, layout, drawing,
 * touch handling, focus changes, scroll computation and adapter changes. Each overridden callback
 * walks the FeatureList forward to call a before-hook, runs the ListView behaviour, then walks the
 * list backward to call the matching after-hook, so the first feature added wraps all the others
 * like an outer layer. A feature is called only for the hooks whose listener interface it
 * implements. Scroll events are passed on to any number of OnScrollListeners, and an unScroll flag
 * switches measuring to a mode that lets the list grow to the height of its rows.
 */
package com.milavan.wireless.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.milavan.wireless.uikit.view.feature.ViewHostHolder;
import com.milavan.wireless.uikit.view.util.FeatureList;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterListener;
import unnamed.CanvasDrawer;
import unnamed.ContentStateListener;
import unnamed.PositionListener;
import unnamed.ScrollDirectionListener;
import unnamed.SwipeStateListener;
import unnamed.TouchInterceptor;
import unnamed.TouchListener;

public class TListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Attached features in order; the forward walks before each super call and the backward walks
     * after it depend on this order, and get(i) and size() index into it.
     */
    private FeatureList<ListView> features;
    /**
     * Receivers of every scroll callback, in the order setOnScrollListener added them; the
     * platform itself only sees this view as its listener.
     */
    private List<OnScrollListener> scrollListeners;
    /**
     * When true, onMeasure replaces the height spec and skips every ScrollDirectionListener hook;
     * it is changed only through setUnScroll.
     */
    private boolean unScroll;

    public TListView(final Context context) {
        this(context, null);
    }

    public TListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The list is bound to this view before init runs, and init receives the same context,
        // attributes and style as the view.
        features = new FeatureList<>(this);
        scrollListeners = new ArrayList<>();
        unScroll = false;

        // Must go through super: this class's own setOnScrollListener only appends to
        // scrollListeners and never reaches the platform, so no scroll callbacks would ever
        // arrive.
        super.setOnScrollListener(this);
        features.init(context, attrs, defStyle);
    }

    /** Adds a feature that is not there yet; its hooks run from now on. */
    public boolean addFeature(final ViewHostHolder<? super ListView> feature) {
        return features.addFeature(feature);
    }

    /** The older activities' names for addFeature, given their pull-to-refresh helper. */
    public void setPullToRefreshHelper(final ViewHostHolder<? super ListView> helper) {
        addFeature(helper);
    }

    /**
     * Another alias for addFeature; like the other aliases it drops the boolean result, so a
     * caller cannot tell whether the helper was already attached.
     */
    public void attachRefreshHelper(final ViewHostHolder<? super ListView> helper) {
        addFeature(helper);
    }

    public void setPullToRefresh(final ViewHostHolder<? super ListView> helper) {
        addFeature(helper);
    }

    /**
     * Adds rather than replaces: each call appends another receiver, a null is ignored, the same
     * listener added twice is called twice, and there is no way to remove one.
     */
    @Override
    public void setOnScrollListener(final OnScrollListener l) {
        if (l != null) {
            scrollListeners.add(l);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // Forwards in registration order; with no listeners added, the event goes nowhere.
        for (final OnScrollListener listener : scrollListeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        for (final OnScrollListener listener : scrollListeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Uses an AT_MOST height of Integer.MAX_VALUE >> 2 instead of the parent's spec; the shift
        // keeps the size inside the bits a MeasureSpec reserves for the size, since its top two
        // bits hold the mode.
        if (unScroll) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            // Forward pass before measuring. With features A then B added, the calls run
            // A.onScrollUp, B.onScrollUp, super.onMeasure, B.onScrollDown, A.onScrollDown.
            for (final ViewHostHolder<? super ListView> feature : features) {
                if (feature instanceof ScrollDirectionListener) {
                    ((ScrollDirectionListener) feature).onScrollUp(widthMeasureSpec, heightMeasureSpec);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Reverse pass, so the after-hooks unwind in the opposite order of the before-hooks;
            // every other override here repeats this pattern.
            for (int i = features.size() - 1; i >= 0; i--) {
                final ViewHostHolder<? super ListView> feature = features.get(i);
                if (feature instanceof ScrollDirectionListener) {
                    ((ScrollDirectionListener) feature).onScrollDown(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof PositionListener) {
                ((PositionListener) feature).onHeaderPosition(changed, left, top, right, bottom);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof PositionListener) {
                ((PositionListener) feature).onFooterPosition(changed, left, top, right, bottom);
            }
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // View.draw runs the whole drawing, including onDraw and dispatchDraw, so drawBackground
        // and drawHeaderLayer enclose all the other drawing hooks below.
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof CanvasDrawer) {
                ((CanvasDrawer) feature).drawBackground(canvas);
            }
        }
        super.draw(canvas);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof CanvasDrawer) {
                ((CanvasDrawer) feature).drawHeaderLayer(canvas);
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // dispatchDraw is where the list draws its rows, so drawContentLayer paints beneath the
        // rows and drawFooterLayer paints on top of them.
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof CanvasDrawer) {
                ((CanvasDrawer) feature).drawContentLayer(canvas);
            }
        }
        super.dispatchDraw(canvas);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof CanvasDrawer) {
                ((CanvasDrawer) feature).drawFooterLayer(canvas);
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof CanvasDrawer) {
                ((CanvasDrawer) feature).drawOverlay(canvas);
            }
        }
        super.onDraw(canvas);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof CanvasDrawer) {
                ((CanvasDrawer) feature).drawForeground(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Every event that reaches onTouchEvent, whatever its action, goes to onTouchDown before
        // the list handles it and to onTouchMove after it; nothing here filters by action.
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof TouchListener) {
                ((TouchListener) feature).onTouchDown(event);
            }
        }
        // The list's own result is returned unchanged, so these hooks cannot consume or refuse the
        // event.
        final boolean ret = super.onTouchEvent(event);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof TouchListener) {
                ((TouchListener) feature).onTouchMove(event);
            }
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // dispatchTouchEvent wraps this view's own interception and touch handling for the same
        // event, so onTouchUp sees each event before them and onTouchCancel sees it after them.
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof TouchListener) {
                ((TouchListener) feature).onTouchUp(event);
            }
        }
        final boolean ret = super.dispatchTouchEvent(event);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof TouchListener) {
                ((TouchListener) feature).onTouchCancel(event);
            }
        }
        return ret;
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof SwipeStateListener) {
                ((SwipeStateListener) feature).onHeaderLayout(gainFocus, direction, previouslyFocusedRect);
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof SwipeStateListener) {
                ((SwipeStateListener) feature).onFooterLayout(gainFocus, direction, previouslyFocusedRect);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        for (final ViewHostHolder<? super ListView> feature : features) {
            // Window focus is passed on as the enabled flag, true while the window has focus:
            // setHeaderEnabled before the list reacts and setFooterEnabled after.
            if (feature instanceof SwipeStateListener) {
                ((SwipeStateListener) feature).setHeaderEnabled(hasWindowFocus);
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof SwipeStateListener) {
                ((SwipeStateListener) feature).setFooterEnabled(hasWindowFocus);
            }
        }
    }

    public void setMeasuredDimension(final long measuredWidth, final long measuredHeight) {
        // An overload beside the platform's int version, not an override; the int cast keeps only
        // the low 32 bits, so a value outside the int range changes.
        super.setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Unlike the other hooks, the list decides first and the features are only asked
        // afterwards, in reverse order. The non-short-circuit |= still calls every
        // TouchInterceptor after one returns true, and any true makes the list take over the
        // gesture.
        boolean ret = super.onInterceptTouchEvent(ev);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof TouchInterceptor) {
                ret |= ((TouchInterceptor) feature).onInterceptTouchEvent(ev);
            }
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        // computeScroll is called during drawing to advance scrolling, and onContentStart and
        // onContentEnd bracket each such step.
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof ContentStateListener) {
                ((ContentStateListener) feature).onContentStart();
            }
        }
        super.computeScroll();
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof ContentStateListener) {
                ((ContentStateListener) feature).onContentEnd();
            }
        }
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Features see the new adapter both before the list adopts it (onAdapterSet) and after it
        // (onAdapterClear), with the same argument both times, which may be null.
        for (final ViewHostHolder<? super ListView> feature : features) {
            if (feature instanceof AdapterListener) {
                ((AdapterListener) feature).onAdapterSet(adapter);
            }
        }
        super.setAdapter(adapter);
        for (int i = features.size() - 1; i >= 0; i--) {
            final ViewHostHolder<? super ListView> feature = features.get(i);
            if (feature instanceof AdapterListener) {
                ((AdapterListener) feature).onAdapterClear(adapter);
            }
        }
    }

    /**
     * Takes effect only at the next measure pass, because this setter does not request a layout
     * itself.
     */
    public void setUnScroll(boolean unScroll) {
        this.unScroll = unScroll;
    }
}
