/*
 * Implements a widget node that shows a notice bar whose style and text come from template
 * attributes. f(long, String) stores the two strings, a(DXWidgetNode, boolean) copies them from an
 * older node, and both f(Context, View) and bindNotice push them into a CNNoticeBar. For non-exact
 * measure specs, onMeasure loads the values into a spare CNNoticeBar, built in the constructor
 * with the application context, and takes that bar's measured size. Each method checks the static
 * $ipChange hook and, when it is set, forwards its call there instead.
 */
package com.milavan.wireless.widget.dx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.dpl.widget.CNNoticeBar;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;

public class DXCNNoticeBarWidgetNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange;

    public static class DXCNNoticeBarWidgetNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
            } else {
                return new DXCNNoticeBarWidgetNode();
            }
        }
    }

    public static final long WIDGET_ID = -6335609661710643437L;

    /**
     * Attribute keys compared by equality in f(long, String) and eZ.
     */
    public static final long noticeStyleKey = 2644565024399316254L;
    public static final long noticeTextKey = -4323686899939861327L;

    private String noticeText;
    /**
     * Starts as "notice", the same value eZ reports as the style default; noticeText starts null
     * until an attribute sets it.
     */
    private String noticeStyle = "notice";

    /**
     * Maps a node class to a CNNoticeBar used for measuring, with one map per thread.
     */
    private ThreadLocal<HashMap<Class, CNNoticeBar>> nodeCache = new ThreadLocal<>();
    private CNNoticeBar noticeBar;

    public DXCNNoticeBarWidgetNode() {
        HashMap<Class, CNNoticeBar> map = nodeCache.get();
        if (map == null) {
            map = new HashMap<>();
            nodeCache.set(map);
        }

        // Reuses the bar already stored for this class, or else creates one with the application
        // context so no activity context is needed.
        noticeBar = map.get(this.getClass());
        if (noticeBar == null) {
            noticeBar = new CNNoticeBar(com.taobao.android.dinamicx.ae.getApplicationContext());
            map.put(this.getClass(), noticeBar);
        }
    }

    @Override
    public DXWidgetNode build(Object user) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, user});
        } else {
            return new DXCNNoticeBarWidgetNode();
        }
    }

    /**
     * Copies style and text only from an older node of this same type; a null or different node is
     * ignored, and the parent's copy step is skipped too.
     */
    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean oldIsAsyncThreadClone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, oldWidgetNode, new Boolean(oldIsAsyncThreadClone)});
        } else if (oldWidgetNode != null && (oldWidgetNode instanceof DXCNNoticeBarWidgetNode)) {
            super.a(oldWidgetNode, oldIsAsyncThreadClone);
            DXCNNoticeBarWidgetNode node = (DXCNNoticeBarWidgetNode) oldWidgetNode;
            noticeStyle = node.noticeStyle;
            noticeText = node.noticeText;
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        } else {
            // Creates a fresh bar for display; the noticeBar field is used only for measuring.
            return new CNNoticeBar(context);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }
        super.f(context, view);
        // Values are applied only when the view is a CNNoticeBar.
        if (view instanceof CNNoticeBar) {
            CNNoticeBar noticeBar = (CNNoticeBar) view;
            noticeBar.setNoticeStyle(noticeStyle);
            noticeBar.setNoticeText(noticeText);
        }
    }

    @Override
    public void a(Context context, View view, long layoutWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(layoutWidth)});
        } else {
            super.a(context, view, layoutWidth);
        }
    }

    @Override
    public void onMeasure(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(width), new Integer(height)});
        } else if (View.MeasureSpec.getMode(width) == 1073741824 && View.MeasureSpec.getMode(height) == 1073741824) {
            setMeasuredDimension(width, height);
        } else {
            // The measuring bar is filled with current values first so its size reflects this
            // node's text; its measured width and height, state bits included, become this node's
            // size.
            bindNotice(noticeBar);
            noticeBar.measure(width, height);
            setMeasuredDimension(noticeBar.getMeasuredWidthAndState(), noticeBar.getMeasuredHeightAndState());
        }
    }

    @SuppressLint("WrongConstant")
    public void bindNotice(CNNoticeBar noticeBar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            noticeBar.setNoticeStyle(noticeStyle);
            noticeBar.setNoticeText(noticeText);
            return;
        }
        ipChange.ipc$dispatch("51bdcf3d", new Object[]{this, noticeBar});
    }

    @Override
    public void f(long key, String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(key), string});
        } else if (key == noticeStyleKey) {
            noticeStyle = string;
        } else if (key == noticeTextKey) {
            noticeText = string;
        } else {
            super.f(key, string);
        }
    }

    @Override
    public String eZ(long key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("dd48adf8", new Object[]{this, new Long(key)});
        } else if (key == noticeStyleKey) {
            return "notice";
        } else {
            return super.eZ(key);
        }
    }
}
