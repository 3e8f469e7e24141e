/*
 * Backs a check box in a DinamicX template with a CNCheckBox view. The checked state arrives as
 * text through f(long, String), is copied between nodes by a(DXWidgetNode, boolean), and is pushed
 * to the view in f(Context, View), where only the exact text "true" checks it. When the checked
 * event is bound, a listener turns each toggle into a DXCheckBoxEvent handed to e. Whenever the
 * static $ipChange holds an IpChange, each overridden method passes its arguments to ipc$dispatch
 * with its own key instead of running its body.
 */
package com.milavan.wireless.widget.dx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.dpl.widget.CNCheckBox;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.expression.event.DXCheckBoxEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;

public class CheckBoxWidgetNode extends DXWidgetNode {

    public static transient volatile IpChange $ipChange;
    public static final long checkBoxTypeId = -2298465944900093790L;
    /**
     * Event id matched in a(Context, View, long) and stamped on every DXCheckBoxEvent the listener
     * emits.
     */
    public static final long checkedEventId = 5288679823228297259L;
    /**
     * Same value as the literal that f(long, String) and eZ compare against, so setting this
     * property writes checkedState.
     */
    public static final long checkedPropertyId = 2854159823443310032L;
    private CNCheckBox checkBox;
    /**
     * Checked state kept as text; it starts as "false", and any value other than "true", null
     * included, renders unchecked.
     */
    private String checkedState;
    private ThreadLocal<HashMap<Class, CNCheckBox>> checkBoxCache;

    public static class CheckBoxNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new CheckBoxWidgetNode();
            }
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        }
    }

    public CheckBoxWidgetNode() {
        String str = "false";
        this.checkedState = str;
        ThreadLocal<HashMap<Class, CNCheckBox>> threadLocal = new ThreadLocal<>();
        this.checkBoxCache = threadLocal;
        // Check box used only to measure nodes that have no exact size
        HashMap<Class, CNCheckBox> hashMap = threadLocal.get();
        if (hashMap == null) {
            hashMap = new HashMap<>();
            this.checkBoxCache.set(hashMap);
        }
        // The map is keyed by the runtime class, so a subclass looks up its own measuring check
        // box entry.
        CNCheckBox cNCheckBox = hashMap.get(getClass());
        this.checkBox = cNCheckBox;
        if (cNCheckBox == null) {
            // Built from the application context returned by ae, because the constructor has no
            // Context parameter.
            this.checkBox = new CNCheckBox(ae.getApplicationContext());
            hashMap.put(getClass(), this.checkBox);
        }
    }

    @Override
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new CheckBoxWidgetNode();
        }
        return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
    }

    /**
     * Copies checkedState from another CheckBoxWidgetNode after the superclass copies its own
     * attributes; a null node or one of another type is ignored entirely, the super call included.
     */
    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dXWidgetNode != null && (dXWidgetNode instanceof CheckBoxWidgetNode)) {
                super.a(dXWidgetNode, z);
                this.checkedState = ((CheckBoxWidgetNode) dXWidgetNode).checkedState;
            }
            return;
        }
        ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, new Boolean(z)});
    }

    @SuppressLint({"WrongConstant"})
    public void bindCheckBox(CNCheckBox cNCheckBox) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5645e5d5", new Object[]{this, cNCheckBox});
        }
    }

    /**
     * Creates a fresh CNCheckBox for rendering, separate from the checkBox field, which only
     * onMeasure uses.
     */
    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new CNCheckBox(context);
        }
        return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
    }

    /**
     * The superclass renders shared attributes first, then the checked flag is set; a view of
     * another type gets only the superclass work.
     */
    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.f(context, view);
            if (view instanceof CNCheckBox) {
                ((CNCheckBox) view).setChecked(TextUtils.equals(this.checkedState, "true"));
            }
            return;
        }
        ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
    }

    /**
     * Only the checkedEventId id attaches a listener, replacing any listener set earlier on that
     * view; other ids get just the superclass handling.
     */
    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.a(context, view, j);
            if (view != null && (view instanceof CNCheckBox)) {
                if (j == checkedEventId) {
                    ((CNCheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Each state change, whether from a tap or from a setChecked call
                                // that flips the state, builds a new event carrying the new value.
                                DXCheckBoxEvent dXCheckBoxEvent = new DXCheckBoxEvent(CheckBoxWidgetNode.checkedEventId);
                                dXCheckBoxEvent.setChecked(z);
                                CheckBoxWidgetNode.this.e(dXCheckBoxEvent);
                                return;
                            }
                            ipChange.ipc$dispatch("d2d88ae", new Object[]{this, compoundButton, new Boolean(z)});
                        }
                    });
                }
            }
            return;
        }
        ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // 1073741824 is MeasureSpec.EXACTLY; unless both dimensions are exact, the measuring
            // check box measures itself and its sizes with state bits become this node's size.
            // E.g. an AT_MOST 300 width with an EXACTLY 60 height goes through the check box.
            if (View.MeasureSpec.getMode(i) != 1073741824 || View.MeasureSpec.getMode(i2) != 1073741824) {
                bindCheckBox(this.checkBox);
                this.checkBox.measure(i, i2);
                setMeasuredDimension(this.checkBox.getMeasuredWidthAndState(), this.checkBox.getMeasuredHeightAndState());
                return;
            }
            // Both dimensions are exact, so the specs are passed to setMeasuredDimension as they
            // are.
            setMeasuredDimension(i, i2);
            return;
        }
        ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
    }

    @Override
    public void f(long j, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the checked property is kept here, stored as unparsed text; every other id goes
            // to the superclass.
            if (j == 2854159823443310032L) {
                this.checkedState = str;
            } else {
                super.f(j, str);
            }
        } else {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(j), str});
        }
    }

    @Override
    public String eZ(long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Default for the checked property is "false", matching the constructor's initial
            // checkedState.
            if (j == 2854159823443310032L) {
                return "false";
            }
            return super.eZ(j);
        }
        return (String) ipChange.ipc$dispatch("dd48adf8", new Object[]{this, new Long(j)});
    }
}
