/*
 * Shows a TopViewCountDownView and holds a total-time property. cP creates the view and remembers
 * it in countDownView. p stores totalTime when its ID matches, fM reports 8000 as that property's
 * default, and a copies the value from another node of the same class. setDateText3 writes date
 * text into the runtime context's native view, acting only when that view is a
 * TopViewCountDownView.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.widget.view.TopViewCountDownView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class TopViewCountDownNode extends DXWidgetNode {

    private TopViewCountDownView countDownView;
    public static final long TOTAL_TIME_PROP_ID = -6840055334758974020L;
    public static final long CLASS_ID = 4575475076747648751L;
    /**
     * The initial value 8000 matches the default returned by fM.
     */
    private long totalTime = 8000;

    @Override
    public DXWidgetNode build(Object o) {
        return new TopViewCountDownNode();
    }

    @Override
    public void a(DXWidgetNode node, boolean z) {
        if (node == null || !(node instanceof TopViewCountDownNode)) {
            return;
        }
        super.a(node, z);
        // The value is taken only from a source of the same class. Other sources return before
        // super.a runs.
        this.totalTime = ((TopViewCountDownNode) node).totalTime;
    }

    @Override
    public View cP(Context context) {
        // Each call replaces the stored reference with the newest view.
        countDownView = new TopViewCountDownView(context);
        return countDownView;
    }

    @Override
    public void f(Context context, View view) {
        // Only the base behaviour runs, so totalTime is not pushed into the view here.
        super.f(context, view);

    }

    @Override
    public void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    public void onMeasure(int i, int i1) {
        super.onMeasure(i, i1);
    }

    @Override
    public void p(long l, long propValue) {
        if (l == TOTAL_TIME_PROP_ID) {
            totalTime = propValue;
        } else {
            // Any ID other than TOTAL_TIME_PROP_ID goes to the base class.
            super.p(l, propValue);
        }
    }

    @Override
    public long fM(long l) {
        if (l == TOTAL_TIME_PROP_ID) {
            // 8000 is the default for the total-time ID.
            return 8000;
        }
        return super.fM(l);
    }


    /**
     * 设置日期文字
     *
     * @param string 日期文字
     */
    public void setDateText3(String string) {
        // If the native view is missing or of another type, the call does nothing.
        if (getDXRuntimeContext().getNativeView() != null && getDXRuntimeContext().getNativeView() instanceof TopViewCountDownView) {
            TopViewCountDownView topViewCountDownView = (TopViewCountDownView) getDXRuntimeContext().getNativeView();
            topViewCountDownView.setDateText(string);
        }

    }


    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new TopViewCountDownNode();
        }
    }
}
