/*
 * Turns the slider's recycler view into a pager that scrolls one page at a time. On render,
 * f(Context, View) lets the superclass set up the list and keeps its adapter. It then clears the
 * fling listener and attaches a new PagerSnapHelper. Finally it replaces the page-change scroll
 * listener recorded for that RecyclerView in the static PAGE_LISTENERS map, so repeated renders of
 * a reused view never stack listeners. itemsPerPage is set through i(long, int), defaults to 12
 * and is copied between nodes. As in ShelfMapNode, each overridden method forwards to ipc$dispatch
 * when a hotfix IpChange is installed.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class SnapSliderNode extends DXSliderLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * i and fJ compare against this literal value rather than the constant name. A change to the
     * key must therefore be made in all three places.
     */
    public static final long PROP_KEY_ITEMS_PER_PAGE = -5921235837437684353L;

    public static final long PROP_KEY_RESERVED_B = -4474017472271686205L;
    /**
     * Holds the adapter of the last rendered DXNativeRecyclerView and stays null until such a
     * render. A null adapter casts to null. An adapter that is not a ScrollerAdapter makes the
     * cast in f throw ClassCastException.
     */
    private DXScrollerLayout.ScrollerAdapter scrollerAdapter;
    /**
     * The default of 12 matches the value fJ reports for the items-per-page key.
     */
    private int itemsPerPage = 12;
    /**
     * Page-change listener last added to each recycled RecyclerView, so a later render replaces it.
     */
    private static final WeakHashMap<RecyclerView, WeakReference<RecyclerView.OnScrollListener>> PAGE_LISTENERS = new WeakHashMap<>();

    @Override
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new SnapSliderNode() : (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
    }

    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dXWidgetNode != null && (dXWidgetNode instanceof SnapSliderNode)) {
                super.a(dXWidgetNode, z);
                this.itemsPerPage = ((SnapSliderNode) dXWidgetNode).itemsPerPage;
            }
        } else {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, new Boolean(z)});
        }
    }

    /**
     * Each build call returns a new SnapSliderNode instance.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new SnapSliderNode() : (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? super.cP(context) : (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.f(context, view);
            if (view instanceof DXNativeRecyclerView) {
                DXNativeRecyclerView dXNativeRecyclerView = (DXNativeRecyclerView) view;
                this.scrollerAdapter = (DXScrollerLayout.ScrollerAdapter) dXNativeRecyclerView.getAdapter();
                final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the view
                // already has an OnFlingListener. A reused view still holds the previous render's
                // helper as its fling listener, so that listener is cleared first.
                dXNativeRecyclerView.setOnFlingListener(null);
                pagerSnapHelper.attachToRecyclerView(dXNativeRecyclerView);
                // The map holds the view weakly and the listener through a WeakReference. The
                // view's own listener list keeps the listener reachable while it stays registered,
                // so get() finds it on the next render.
                WeakReference<RecyclerView.OnScrollListener> previousRef = PAGE_LISTENERS.get(dXNativeRecyclerView);
                RecyclerView.OnScrollListener previous = previousRef == null ? null : previousRef.get();
                // Removing the old listener before adding the new one keeps exactly one page
                // listener per view. Without this step each render would add another.
                if (previous != null) {
                    dXNativeRecyclerView.removeOnScrollListener(previous);
                }
                // Builds the page listener on this render's snap helper, so page detection follows
                // the snapping just attached. Its three callbacks forward to ipc$dispatch when a
                // hotfix is installed.
                DxRecyclerViewPageChangeListenerHelper pageListener = new DxRecyclerViewPageChangeListenerHelper(pagerSnapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPageSelected(RecyclerView recyclerView, int i) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b2bb23c5", new Object[]{this, recyclerView, new Integer(i)});
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(i), new Integer(i2)});
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(i)});
                        }
                    }
                });
                dXNativeRecyclerView.addOnScrollListener(pageListener);
                // Records the new listener so the next render of the same view can find and remove
                // it. WeakHashMap is not synchronized, so these map calls rely on rendering
                // happening on a single thread.
                PAGE_LISTENERS.put(dXNativeRecyclerView, new WeakReference<RecyclerView.OnScrollListener>(pageListener));
                DXScrollerLayout.ScrollerAdapter scrollerAdapter2 = this.scrollerAdapter;
                if (scrollerAdapter2 != null) {
                    scrollerAdapter2.getItemCount();
                }
            }
        } else {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
        }
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.a(context, view, j);
        } else {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(i, i2);
        } else {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onLayout(z, i, i2, i3, i4);
        } else {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(z), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
        }
    }

    @Override
    public void i(long j, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (j == -5921235837437684353L) {
                this.itemsPerPage = i;
            } else {
                super.i(j, i);
            }
        } else {
            ipChange.ipc$dispatch("343a12f", new Object[]{this, new Long(j), new Integer(i)});
        }
    }

    @Override
    public int fJ(long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return j == -5921235837437684353L ? 12 : super.fJ(j);
        }
        return ((Number) ipChange.ipc$dispatch("949dbcec", new Object[]{this, new Long(j)})).intValue();
    }

    // Entry point for the hotfix runtime to reach the superclass implementations.
    public static Object ipc$super(SnapSliderNode node, String methodKey, Object... args) throws InstantReloadException {
        // Picks the superclass call by the hash code of methodKey and unboxes args in each
        // helper's parameter order. cP and fJ return their results; the other calls return null.
        // For onLayout, args[0] is cast to Boolean and auto-unboxed, so a null there throws
        // NullPointerException. An unknown key throws InstantReloadException.
        switch (methodKey.hashCode()) {
            case -2093911242:
                return node.super$cP((Context) args[0]);
            case -1801601812: {
                int result = node.super$fJ(((Number) args[0]).longValue());
                return new Integer(result);
            }
            case -968673299:
                node.super$a((DXWidgetNode) args[0], ((Boolean) args[1]).booleanValue());
                return null;
            case -425772425:
                node.super$f((Context) args[0], (View) args[1]);
                return null;
            case -244855388:
                node.super$onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                        ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
                return null;
            case 54763823:
                node.super$i(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                return null;
            case 650865254:
                node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 888687762:
                node.super$a((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/widget/dx/f"));
        }
    }

    /**
     * A static method cannot call super itself, so each helper forwards to the superclass method
     * with the same signature.
     */
    private View super$cP(Context context) {
        return super.cP(context);
    }

    private int super$fJ(long key) {
        return super.fJ(key);
    }

    private void super$a(DXWidgetNode source, boolean deep) {
        super.a(source, deep);
    }

    private void super$f(Context context, View view) {
        super.f(context, view);
    }

    private void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void super$i(long key, int value) {
        super.i(key, value);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$a(Context context, View view, long flags) {
        super.a(context, view, flags);
    }
}
