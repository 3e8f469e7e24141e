/*
 * Backs a circular progress indicator in a DinamicX template with a CNCircleProgress view. The
 * progress arrives as text through f(long, String), is copied between nodes of this type by
 * a(DXWidgetNode, boolean), and is parsed to an integer only when f(Context, View) renders it.
 * Measuring and event binding are left to the superclass. Whenever the static $ipChange holds an
 * IpChange, each overridden method forwards to ipc$dispatch instead of running its body.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.widget.view.CNCircleProgress;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class CircleProgressWidgetNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange;
    /**
     * Same value as the literal that f(long, String) compares against to store progress.
     */
    public static final long progressPropertyId = 5587939702916175485L;
    public static final long progressTypeId = -1552945704874313656L;
    /**
     * Raw text as given by the template; null until the property is set or copied from another
     * node.
     */
    private String progress;

    public static class CircleProgressNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new CircleProgressWidgetNode();
            }
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        }
    }

    public CircleProgressWidgetNode() {
    }

    @Override
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new CircleProgressWidgetNode();
        }
        return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
    }

    /**
     * Copies progress only from another CircleProgressWidgetNode; a null node or one of another
     * type also skips the super call.
     */
    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dXWidgetNode != null && (dXWidgetNode instanceof CircleProgressWidgetNode)) {
                super.a(dXWidgetNode, z);
                this.progress = ((CircleProgressWidgetNode) dXWidgetNode).progress;
            }
            return;
        }
        ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, new Boolean(z)});
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new CNCircleProgress(context);
        }
        return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (view instanceof CNCircleProgress) {
                CNCircleProgress cNCircleProgress = (CNCircleProgress) view;
                // Integer.valueOf throws on null or non-numeric text such as "50%", and the catch
                // swallows that, so the view keeps the progress it already had; "75" sets 75.
                try {
                    cNCircleProgress.setProgress(Integer.valueOf(this.progress));
                } catch (Throwable unused) {
                }
            }
            // The superclass renders after the progress is applied, and it still runs when parsing
            // fails.
            super.f(context, view);
            return;
        }
        ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.a(context, view, j);
            return;
        }
        ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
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
    public void f(long j, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the progress property is stored here, unparsed; other ids go to the superclass.
            if (j == 5587939702916175485L) {
                this.progress = str;
            } else {
                super.f(j, str);
            }
        } else {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(j), str});
        }
    }
}
