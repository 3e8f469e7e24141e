/*
 * A checkbox drawn entirely by its background. The default check mark is replaced with a
 * transparent drawable, and a background style supplies the look. Calling setEnabled(false) swaps
 * in a disabled style.
 */
package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.milavan.wireless.R;

public class CNSwitch extends AppCompatCheckBox {

    public CNSwitch(Context context) {
        this(context, null);
    }

    public CNSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        setBackgroundResource(R.drawable.swtich_style);
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        setClickable(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling again restores the same normal style that init sets.
        if (!enabled) {
            setBackgroundResource(R.drawable.swtich_disable_style);
        } else {
            setBackgroundResource(R.drawable.swtich_style);
        }
    }
}
