/*
 * Shows a CNSwitch whose checked state comes from a string attribute: it is checked only when the
 * string equals "true". When either measure mode is not EXACTLY, onMeasure measures a separate
 * CNSwitch built in the constructor with the application context and adopts that switch's size.
 * The view that is actually displayed comes from onCreateView.
 */
package com.milavan.wireless.widget.dx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.dpl.widget.CNSwitch;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;

public class SwitchNode extends DXWidgetNode {

    public static final long WIDGET_TYPE_ID = -7705048444496316405L;
    public static final long CHECKED_KEY = 8753654014894680933L;

    private String checkedValue;

    private CNSwitch switchView;
    private ThreadLocal<HashMap<Class, CNSwitch>> viewCache = new ThreadLocal<>();

    /**
     * Looks up a switch under this node's class in the map for the current thread, creating the
     * map and the switch when they are absent. The result is held in switchView for onMeasure.
     */
    public SwitchNode() {
        HashMap<Class, CNSwitch> cache = viewCache.get();
        if (cache == null) {
            cache = new HashMap<>();
            viewCache.set(cache);
        }
        switchView = cache.get(getClass());
        if (switchView == null) {
            switchView = new CNSwitch(ae.getApplicationContext());
            cache.put(getClass(), switchView);
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new SwitchNode();
    }

    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean bSame) {
        if (oldWidgetNode instanceof SwitchNode) {
            super.onClone(oldWidgetNode, bSame);
            SwitchNode oldImageNode = (SwitchNode) oldWidgetNode;
            // Only checkedValue is copied; the measuring switch stays the one this node built.
            this.checkedValue = oldImageNode.checkedValue;
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new CNSwitch(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view instanceof CNSwitch) {
            CNSwitch switchView = (CNSwitch) view;
            // TextUtils.equals accepts null, so an unset attribute or any string other than "true"
            // leaves the switch unchecked.
            switchView.setChecked(TextUtils.equals(checkedValue, "true"));
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long attrName) {
        super.onBindEvent(context, view, attrName);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specW = View.MeasureSpec.getMode(widthMeasureSpec);
        int specH = View.MeasureSpec.getMode(heightMeasureSpec);
        if (specW == View.MeasureSpec.EXACTLY && specH == View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            // bindSwitch does nothing here, but it is public, so a subclass can configure the
            // measuring switch before it is measured.
            bindSwitch(switchView);
            switchView.measure(widthMeasureSpec, heightMeasureSpec);
            // Taking the AndState values carries the switch's measured state bits along with its
            // width and height.
            setMeasuredDimension(switchView.getMeasuredWidthAndState(), switchView.getMeasuredHeightAndState());
        }
    }

    @Override
    public void onSetStringAttribute(long attrName, String value) {
        if (attrName == CHECKED_KEY) {
            // The raw string is stored as is and is only read when rendering.
            checkedValue = value;
        } else {
            super.onSetStringAttribute(attrName, value);
        }
    }

    @SuppressLint("WrongConstant")
    public void bindSwitch(CNSwitch cnSwitch) {
    }

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new SwitchNode();
        }
    }

}
