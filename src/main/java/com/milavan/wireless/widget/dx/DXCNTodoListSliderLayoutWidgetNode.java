/*
 * Makes the DinamicX slider layout snap one page at a time and sends a show statistic for the
 * to-do item on each page that becomes selected. onRenderView runs after the base slider has
 * rendered into a DXNativeAutoLoopRecyclerView: it keeps that view's adapter, replaces any snap
 * helper and page listener left on the same view by an earlier render, and reports page 0 at once.
 * Page changes flow from the listener through selectPage into exposeTodoBanner, which reads the
 * bound item's data and sends the event. Two static weak maps, shared by every instance, record
 * what was last attached to each view. Every method first hands off to $ipChange when that field
 * is set.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

public class DXCNTodoListSliderLayoutWidgetNode extends DXSliderLayout {

    /** The node type id that templates name this widget by (the 64-bit FNV-1a hash of its tag, "CNTodoListSliderLayout"). */
    public static final long NODE_TYPE_ID = -5542462006700968741L;
    /**
     * When non-null, each method forwards its call and boxed arguments to this object and skips
     * its own body; when null, the method runs as written.
     */
    public static transient volatile IpChange $ipChange;
    public static final long serialVersion = -1510013931816721990L;
    /**
     * Adapter of the view seen by the latest onRenderView; it stays null until a render has met a
     * DXNativeAutoLoopRecyclerView, and exposeTodoBanner does nothing while it is null.
     */
    private DXScrollerLayout.ScrollerAdapter scrollerAdapter;
    /** The snap helper and page listener last attached to each view, replaced on each render. */
    private static final WeakHashMap<RecyclerView, WeakReference<PagerSnapHelper>> SNAP_HELPERS = new WeakHashMap<RecyclerView, WeakReference<PagerSnapHelper>>();
    /**
     * Keys are weak, so an entry goes away once its view is collected; values are weak references
     * too, so neither map by itself keeps a helper or listener alive.
     */
    private static final WeakHashMap<RecyclerView, WeakReference<RecyclerView.OnScrollListener>> PAGE_LISTENERS = new WeakHashMap<RecyclerView, WeakReference<RecyclerView.OnScrollListener>>();

    /**
     * Static relay that lets the anonymous page listener reach the private exposeTodoBanner of the
     * node that created it; i is the selected page position.
     */
    public static void selectPage(DXCNTodoListSliderLayoutWidgetNode dXCNTodoListSliderLayoutWidgetNode, int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("31c95376", new Object[]{dXCNTodoListSliderLayoutWidgetNode, new Integer(i)});
            return;
        }
        dXCNTodoListSliderLayoutWidgetNode.exposeTodoBanner(i);
    }

    @Override
    public DXWidgetNode build(Object obj) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DXWidgetNode) change.ipc$dispatch("966917b0", new Object[]{this, obj});
        }
        // Returns a new node built with no arguments; obj is not used.
        return new DXCNTodoListSliderLayoutWidgetNode();
    }

    @Override
    public View onCreateView(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("93d55e23", new Object[]{this, context});
        }
        return super.onCreateView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ede516ab", new Object[]{this, context, view});
            return;
        }
        // The base slider renders first because it sets up the view and its adapter, which are
        // read just below.
        super.onRenderView(context, view);
        // Only an auto-loop recycler view is handled, and only while the runtime context has a
        // widget node; any other view is left as the base class rendered it.
        if ((view instanceof DXNativeAutoLoopRecyclerView) && ((DXSliderLayout) getDXRuntimeContext().getWidgetNode()) != null) {
            DXNativeAutoLoopRecyclerView dXNativeAutoLoopRecyclerView = (DXNativeAutoLoopRecyclerView) view;
            // Kept so later page events can look up the item at a position.
            this.scrollerAdapter = (DXScrollerLayout.ScrollerAdapter) dXNativeAutoLoopRecyclerView.getAdapter();
            // A view can reach onRenderView more than once; detaching the helper from the previous
            // render removes its snapping hooks so that two helpers never act on the same view.
            WeakReference<PagerSnapHelper> oldSnapHelper = SNAP_HELPERS.get(dXNativeAutoLoopRecyclerView);
            if (oldSnapHelper != null && oldSnapHelper.get() != null) {
                oldSnapHelper.get().attachToRecyclerView(null);
            }
            // The old page listener is removed too; otherwise each render would add one more, and
            // a single page change would be reported once per render.
            WeakReference<RecyclerView.OnScrollListener> oldPageListener = PAGE_LISTENERS.get(dXNativeAutoLoopRecyclerView);
            if (oldPageListener != null) {
                dXNativeAutoLoopRecyclerView.removeOnScrollListener(oldPageListener.get());
            }
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the view
            // already has an OnFlingListener, so any fling listener left on the view is cleared
            // first.
            dXNativeAutoLoopRecyclerView.setOnFlingListener(null);
            pagerSnapHelper.attachToRecyclerView(dXNativeAutoLoopRecyclerView);
            // Turns scroll events into page selections through the snap helper; only
            // onPageSelected acts here, and the other two callbacks do nothing beyond the
            // $ipChange check.
            RecyclerView.OnScrollListener pageListener = new DxRecyclerViewPageChangeListenerHelper(pagerSnapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.widget.dx.DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener
                public void onPageSelected(RecyclerView recyclerView, int i) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("b2bb23c5", new Object[]{this, recyclerView, new Integer(i)});
                        return;
                    }
                    DXCNTodoListSliderLayoutWidgetNode.selectPage(DXCNTodoListSliderLayoutWidgetNode.this, i);
                }

                @Override // com.milavan.wireless.widget.dx.DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(i)});
                    }
                }

                @Override // com.milavan.wireless.widget.dx.DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(i), new Integer(i2)});
                    }
                }
            });
            dXNativeAutoLoopRecyclerView.addOnScrollListener(pageListener);
            // Recorded so the next render on this view can undo these attachments.
            SNAP_HELPERS.put(dXNativeAutoLoopRecyclerView, new WeakReference<PagerSnapHelper>(pagerSnapHelper));
            PAGE_LISTENERS.put(dXNativeAutoLoopRecyclerView, new WeakReference<RecyclerView.OnScrollListener>(pageListener));
            DXScrollerLayout.ScrollerAdapter scrollerAdapter2 = this.scrollerAdapter;
            // No page-change event fires for the page shown first, so page 0 is reported here; an
            // empty adapter reports nothing.
            if (scrollerAdapter2 != null && scrollerAdapter2.getItemCount() > 0) {
                exposeTodoBanner(0);
            }
        }
    }

    /**
     * Takes the adapter item at position i, reads bizData.items from that item's own data, and
     * takes the entry at the same index i; for page 2 that is adapter item 2 and then items[2].
     * The title and key are sent with the position, edition version and user id. Any missing link
     * (adapter, item, data, bizData or items) skips the event without a report.
     */
    private void exposeTodoBanner(int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ed62cc5a", new Object[]{this, new Integer(i)});
            return;
        }
        // Any exception, such as an index past the end of items or a null entry, is logged and
        // swallowed, so a page change never fails on bad data.
        try {
            if (this.scrollerAdapter != null && this.scrollerAdapter.getItem(i) != null) {
                DXWidgetNode item = this.scrollerAdapter.getItem(i);
                if (item != null && item.getDXRuntimeContext() != null && item.getDXRuntimeContext().getData() != null && item.getDXRuntimeContext().getData().getJSONObject("bizData") != null && item.getDXRuntimeContext().getData().getJSONObject("bizData").getJSONArray("items") != null) {
                    JSONObject jSONObject = item.getDXRuntimeContext().getData().getJSONObject("bizData").getJSONArray("items").getJSONObject(i);
                    HashMap hashMap = new HashMap();
                    hashMap.put("name", jSONObject.getString("title"));
                    hashMap.put("todoid", jSONObject.getString("key"));
                    hashMap.put("key", jSONObject.getString("key"));
                    // The position is sent as a decimal string, so page 3 becomes "3"; the key
                    // name is used as it stands.
                    hashMap.put("positon", "" + i);
                    hashMap.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                    hashMap.put("user_id", RuntimeUtils.getInstance().getUserId());
                    MilavanStatistics.ctrlShowWithProperties("Page_CNHome_Top", "HomeTodo", hashMap);
                    MilavanLog.d("DXCNTodoListSliderLayoutWidgetNode", "exposeTodoBanner:" + hashMap.toString());
                }
            }
        } catch (Exception e) {
            MilavanLog.e("DXCNTodoListSliderLayoutWidgetNode", e.getMessage());
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long j) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9625fd55", new Object[]{this, context, view, new Long(j)});
            return;
        }
        super.onBindEvent(context, view, j);
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }
        super.onMeasure(i, i2);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(z), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
            return;
        }
        super.onLayout(z, i, i2, i3, i4);
    }

    // Routes patched calls back to the superclass implementations.
    public static Object ipc$super(DXCNTodoListSliderLayoutWidgetNode node, String s, Object... os)
            throws InstantReloadException {
        // Chooses the superclass call by the hash code of the key s and unboxes each argument to
        // its parameter type; an unknown key raises InstantReloadException naming the key, its
        // hash and this class.
        switch (s.hashCode()) {
            case -1814733277:
                return node.super$onCreateView((Context) os[0]);
            case -1775895211:
                node.super$onBindEvent((Context) os[0], (View) os[1], ((Number) os[2]).longValue());
                return null;
            case -303753557:
                node.super$onRenderView((Context) os[0], (View) os[1]);
                return null;
            case -244855388:
                node.super$onLayout((Boolean) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue(),
                        ((Number) os[3]).intValue(), ((Number) os[4]).intValue());
                return null;
            case 650865254:
                node.super$onMeasure(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/milavan/wireless/widget/dx/DXCNTodoListSliderLayoutWidgetNode"));
        }
    }

    /**
     * Implements the DinamicX builder interface; each build returns a new node and ignores obj.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode
        public DXWidgetNode build(Object obj) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (DXWidgetNode) change.ipc$dispatch("966917b0", new Object[]{this, obj});
            }
            return new DXCNTodoListSliderLayoutWidgetNode();
        }
    }

    /**
     * These wrappers give ipc$super plain superclass calls, because a static method cannot use
     * super itself.
     */
    private View super$onCreateView(Context p0) {
        return super.onCreateView(p0);
    }

    private void super$onBindEvent(Context p0, View p1, long p2) {
        super.onBindEvent(p0, p1, p2);
    }

    private void super$onRenderView(Context p0, View p1) {
        super.onRenderView(p0, p1);
    }

    private void super$onLayout(boolean p0, int p1, int p2, int p3, int p4) {
        super.onLayout(p0, p1, p2, p3, p4);
    }

    private void super$onMeasure(int p0, int p1) {
        super.onMeasure(p0, p1);
    }
}
