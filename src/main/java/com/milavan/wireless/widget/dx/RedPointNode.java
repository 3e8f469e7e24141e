/*
 * Backs a red point badge widget in DinamicX templates that shows a single text value. The String
 * setter stores the text for TEXT_KEY, the copy override carries it over from another
 * RedPointNode, and f writes it to a CNRedPointView through setData. onMeasure passes exact specs
 * straight through. Otherwise it binds the text to a separate off-screen CNRedPointView made in
 * the constructor and takes that view's measured size. Each method yields to ipc$dispatch whenever
 * $ipChange is set.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.dpl.widget.CNRedPointView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;

public class RedPointNode extends DXWidgetNode {

    public static transient volatile IpChange $ipChange;
    public static final long VIEW_KEY = -8820295515660303777L;
    /**
     * Attribute key for the text in the String setter. Any other key goes to the superclass.
     */
    public static final long TEXT_KEY = 38178040921L;

    private String text;
    /**
     * Measuring view created in the constructor. It is never the rendered view.
     */
    private CNRedPointView redPointView;
    private ThreadLocal<HashMap<Class, CNRedPointView>> viewCache = new ThreadLocal<HashMap<Class, CNRedPointView>>();


    @Override
    public DXWidgetNode build(Object o) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, o}) : new RedPointNode();
    }


    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, dxWidgetNode, new Boolean(z)});
        } else {
            // A null source or one that is not a RedPointNode is ignored, and the super copy is
            // skipped too.
            if (dxWidgetNode == null || !(dxWidgetNode instanceof RedPointNode)) {
                return;
            }
            super.a(dxWidgetNode, z);
            this.text = ((RedPointNode) dxWidgetNode).text;
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context}) : new CNRedPointView(context);
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }
        super.f(context, view);
        // A view of any other type keeps only what the superclass bound to it.
        if (view instanceof CNRedPointView) {
            ((CNRedPointView) view).setData(this.text);
        }
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
        } else {
            super.a(context, view, j);
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }
        // When both specs are EXACTLY (1073741824), the specs become the measured size and
        // redPointView is not used.
        if (View.MeasureSpec.getMode(i) == 1073741824 && View.MeasureSpec.getMode(i2) == 1073741824) {
            setMeasuredDimension(i, i2);
            return;
        }
        // The text is bound before measuring so the measured width and height reflect this node's
        // text. A null text is passed on to setData as it is.
        bindText(this.redPointView);
        this.redPointView.measure(i, i2);
        setMeasuredDimension(this.redPointView.getMeasuredWidthAndState(), this.redPointView.getMeasuredHeightAndState());
    }

    /**
     * Builder for the template engine. Each build call returns a new RedPointNode and ignores its
     * argument, unless the static patch hook is set.
     */
    public static class RedPointBuilder implements IDXBuilderWidgetNode {

        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return (ipChange instanceof IpChange) ? (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj}) : new RedPointNode();
        }
    }

    /**
     * Looks up this class in the current thread's map. If no view is stored, it creates a
     * CNRedPointView with the application context and stores it, so redPointView is never null
     * once construction ends.
     */
    public RedPointNode() {
        HashMap map = this.viewCache.get();
        if (map == null) {
            map = new HashMap();
            this.viewCache.set(map);
        }
        this.redPointView = (CNRedPointView) map.get(getClass());
        if (this.redPointView == null) {
            this.redPointView = new CNRedPointView(com.taobao.android.dinamicx.ae.getApplicationContext());
            map.put(getClass(), this.redPointView);
        }
    }

    public void bindText(CNRedPointView redPointView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56d1dc95", new Object[]{this, redPointView});
        } else {
            // This is the same setData call that f makes, so the measured view and the rendered
            // view receive the same text.
            redPointView.setData(this.text);
        }
    }

    @Override
    public void f(long key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(key), value});
            return;
        }
        // A TEXT_KEY value replaces the text with no check, so null is stored as it is.
        if (key == TEXT_KEY) {
            this.text = value;
        } else {
            super.f(key, value);
        }
    }
}
