/*
 * Checkbox that draws its box with the checkbox_style drawable and swaps to checkbox_disable_style
 * while disabled. All constructors end in init. Both init and setEnabled first forward to the
 * IpChange hook when it is set, and ipc$super lets the hook reach the superclass setEnabled.
 */
package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class CNCheckBox extends AppCompatCheckBox {
    public static transient volatile IpChange $ipChange;

    public CNCheckBox(Context context) {
        this(context, null);
    }

    public CNCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CNCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    public void init(Context context, AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16013b5d", new Object[]{this, context, attributeSet});
            return;
        }
        setButtonDrawable(R.drawable.checkbox_style);
        // Clickability is set explicitly here rather than left to the theme or layout.
        setClickable(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4bb1a20e", new Object[]{this, Boolean.valueOf(enabled)});
            return;
        }
        // The enabled flag is applied first, and the drawable is then replaced on every call, even
        // when the state does not change.
        super.setEnabled(enabled);
        if (!enabled) {
            setButtonDrawable(R.drawable.checkbox_disable_style);
        } else {
            setButtonDrawable(R.drawable.checkbox_style);
        }
    }

    /**
     * Handles only the one method name hash it knows, calling super.setEnabled with the unboxed
     * flag; any other name throws InstantReloadException.
     */
    public static Object ipc$super(CNCheckBox box, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != 1269932558) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/dpl/widget/CNCheckBox"));
        }
        box.super$setEnabled((Boolean) args[0]);
        return null;
    }

    private void super$setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
