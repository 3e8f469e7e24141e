/*
 * Backs a radio button widget in a DinamicX template. String attributes set a label, a checked
 * flag held as text, and a radio size. The copy override carries the checked value and size
 * across, and f pushes both onto a CNRadioButton view. When the ON_CHECKED_ID event is bound, a
 * listener turns each check change into a DXCheckBoxEvent sent through e. Unless both measure
 * specs are exact, onMeasure sizes an off-screen CNRadioButton held in radioButton. As in the
 * other node classes, a non-null $ipChange diverts each call to ipc$dispatch.
 */
package com.milavan.wireless.widget.dx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.dpl.widget.CNRadioButton;
import com.taobao.android.dinamicx.expression.event.DXCheckBoxEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;

public class RadioButtonNode extends DXWidgetNode {

    public static transient volatile IpChange $ipChange;
    public static final long TEXT_KEY = -4045567329225664633L;
    public static final long CHECKED_KEY = 2854159823443310032L;
    public static final long ON_CHECKED_ID = 5288679823228297259L;
    public static final long STATE_KEY = 5431300940331832073L;
    public static final long RADIO_SIZE_KEY = 7224314191864577075L;

    private String label;
    /**
     * This is kept as text. Only the exact string "true" checks the button in f, so null, "" or
     * "TRUE" leave it unchecked.
     */
    private String checkedValue = "false";
    private String radioSize = "";
    /**
     * This button is used only for measuring. The constructor creates it with the application
     * context, and it is never handed out as the rendered view.
     */
    private CNRadioButton radioButton;
    /**
     * Per-thread map from node class to measuring button, read once in the constructor.
     */
    private ThreadLocal<HashMap<Class, CNRadioButton>> buttonCache = new ThreadLocal<HashMap<Class, CNRadioButton>>();


    @Override
    public DXWidgetNode build(Object o) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, o}) : new RadioButtonNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, dxWidgetNode, new Boolean(z)});
        } else {
            // A null source or one that is not a RadioButtonNode is ignored, and the super copy is
            // skipped as well.
            if (dxWidgetNode == null || !(dxWidgetNode instanceof RadioButtonNode)) {
                return;
            }
            super.a(dxWidgetNode, z);
            RadioButtonNode radioButtonNode = (RadioButtonNode) dxWidgetNode;
            this.checkedValue = radioButtonNode.checkedValue;
            this.radioSize = radioButtonNode.radioSize;
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context}) : new CNRadioButton(context);
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }
        super.f(context, view);
        if (view instanceof CNRadioButton) {
            CNRadioButton radioButton = (CNRadioButton) view;
            radioButton.setRadioSize(radioSize);
            // TextUtils.equals handles null, so a null checkedValue simply leaves the button
            // unchecked.
            radioButton.setChecked(TextUtils.equals(checkedValue, "true"));
        }
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
        } else {
            super.a(context, view, j);
            // The listener is installed only when the event id is ON_CHECKED_ID and the view is a
            // CNRadioButton. Every other case ends after the super call.
            if (view == null || !(view instanceof CNRadioButton) || j != ON_CHECKED_ID) {
                return;
            }
            ((CNRadioButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("d2d88ae", new Object[]{this, compoundButton, new Boolean(isChecked)});
                        return;
                    }
                    // This literal equals ON_CHECKED_ID, so the event carries the same id that
                    // bound the listener.
                    DXCheckBoxEvent dXCheckBoxEvent = new DXCheckBoxEvent(5288679823228297259L);
                    dXCheckBoxEvent.setChecked(isChecked);
                    RadioButtonNode.this.e(dXCheckBoxEvent);
                }
            });
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }
        // 1073741824 is View.MeasureSpec.EXACTLY. When both dimensions are exact, the specs become
        // the measured size directly and the off-screen button is not touched.
        if (View.MeasureSpec.getMode(i) == 1073741824 && View.MeasureSpec.getMode(i2) == 1073741824) {
            setMeasuredDimension(i, i2);
            return;
        }
        // The off-screen measuring button is measured here, not the rendered view. The AndState
        // getters pass its measured-state bits on along with the size.
        prepareButton(this.radioButton);
        this.radioButton.measure(i, i2);
        setMeasuredDimension(this.radioButton.getMeasuredWidthAndState(), this.radioButton.getMeasuredHeightAndState());
    }

    /**
     * Builder for the template engine. Each build call returns a new RadioButtonNode and ignores
     * its argument, unless the static patch hook is set.
     */
    public static class RadioButtonBuilder implements IDXBuilderWidgetNode {

        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return (ipChange instanceof IpChange) ? (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj}) : new RadioButtonNode();
        }
    }

    /**
     * Looks up this class in the current thread's map. If nothing is stored, it creates a
     * CNRadioButton with the application context and stores it, so radioButton is never null once
     * construction ends.
     */
    public RadioButtonNode() {
        HashMap map = this.buttonCache.get();
        if (map == null) {
            map = new HashMap();
            this.buttonCache.set(map);
        }
        this.radioButton = (CNRadioButton) map.get(getClass());
        if (this.radioButton == null) {
            this.radioButton = new CNRadioButton(com.taobao.android.dinamicx.ae.getApplicationContext());
            map.put(getClass(), this.radioButton);
        }
    }

    @Override
    public void f(long key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(key), value});
            return;
        }
        // TEXT_KEY, CHECKED_KEY and RADIO_SIZE_KEY values replace their fields unchecked, and any
        // other key goes to the superclass.
        if (key == TEXT_KEY) {
            this.label = value;
        } else if (key == CHECKED_KEY) {
            this.checkedValue = value;
        } else if (key == RADIO_SIZE_KEY) {
            this.radioSize = value;
        } else {
            super.f(key, value);
        }
    }

    @Override
    public String eZ(long j) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("dd48adf8", new Object[]{this, new Long(j)});
        }
        // Returns "false" for CHECKED_KEY, which matches the initial checkedValue. Every other key
        // defers to the superclass.
        if (j == CHECKED_KEY) {
            return "false";
        }
        return super.eZ(j);
    }

    @SuppressLint({"WrongConstant"})
    public void prepareButton(CNRadioButton radioButton) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae27550b", new Object[]{this, radioButton});
        }
    }
}
