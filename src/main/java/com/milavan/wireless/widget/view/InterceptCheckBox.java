/*
 * Provides a CheckBox whose clicks can be held back until a callback approves them. A guarded
 * click in performClick goes to the ClickInterceptor with a Runnable that later performs the plain
 * CheckBox click. Unguarded clicks toggle as usual. The intercept flag comes from the XML
 * attribute or setIntercept and also picks the button drawable. A confirmation string from XML or
 * setConfirmation is only stored for callers to read.
 */
package com.milavan.wireless.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.searchpackage.R;

@SuppressLint("AppCompatCustomView")
public class InterceptCheckBox extends CheckBox {

    public static transient volatile IpChange $ipChange;
    /**
     * Defaults to false, so a box built from code toggles freely until it becomes checked.
     */
    private boolean intercept = false;
    /**
     * Null until the two-argument setIntercept is called. While it is null, every guarded click is
     * dropped.
     */
    private ClickInterceptor callback;
    private String confirmation;

    public interface ClickInterceptor {
        /**
         * Returning true lets the click go through at once. Running the Runnable later toggles the
         * box without asking again.
         */
        boolean confirm(Runnable runnable);
    }

    /**
     * The same interceptor under its other name: onIntercept answers confirm.
     */
    public interface IInterceptCallback extends ClickInterceptor {
        boolean onIntercept(Runnable runnable);

        @Override
        default boolean confirm(Runnable runnable) {
            return onIntercept(runnable);
        }
    }

    public InterceptCheckBox(Context context) {
        super(context);
        // Attributes are not read here, so the drawable reflects intercept being false.
        updateButtonDrawable();
    }

    /**
     * Static bridge used by the Runnable in performClick. It reaches CheckBox.performClick through
     * super$performClick and skips the intercept check.
     */
    public static boolean performBaseClick(InterceptCheckBox interceptCheckBox) {
        return interceptCheckBox.super$performClick();
    }

    public InterceptCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet);
        updateButtonDrawable();
    }

    public InterceptCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(attributeSet);
        updateButtonDrawable();
    }

    public InterceptCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initAttributes(attributeSet);
        updateButtonDrawable();
    }

    private void initAttributes(AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        boolean hasPatch = ipChange instanceof IpChange;
        if (hasPatch) {
            ipChange.ipc$dispatch("b.(Landroid/util/AttributeSet;)V", new Object[]{this, attributeSet});
            return;
        }
        // When the attributes are absent, intercept defaults to false and confirmation to null.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.InterceptCheckBox);
        // Going through setIntercept also refreshes the drawable, and the constructors then call
        // updateButtonDrawable once more.
        setIntercept(obtainStyledAttributes.getBoolean(R.styleable.InterceptCheckBox_intercept, false));
        this.confirmation = obtainStyledAttributes.getString(R.styleable.InterceptCheckBox_confirmation);
        // The TypedArray must be recycled after use.
        obtainStyledAttributes.recycle();
    }

    @Override
    public boolean performClick() {
        IpChange ipChange = $ipChange;
        boolean hasPatch = ipChange instanceof IpChange;
        if (hasPatch) {
            return ((Boolean) ipChange.ipc$dispatch("performClick.()Z", new Object[]{this})).booleanValue();
        }
        // When intercepting or already checked, the click only passes if the callback confirms it
        if (this.intercept || isChecked()) {
            // A null callback short-circuits to false, so the click is swallowed and the box keeps
            // its state. With no callback, a checked box therefore cannot be unchecked by tapping.
            if (this.callback != null && this.callback.confirm(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange runChange = $ipChange;
                    boolean runHasPatch = runChange instanceof IpChange;
                    if (runHasPatch) {
                        runChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        InterceptCheckBox.performBaseClick(InterceptCheckBox.this);
                    }
                }
            })) {
                // Confirmed synchronously, so the box toggles now through the normal CheckBox
                // path.
                return super.performClick();
            }
            // Reports the click as unhandled. The Runnable may still toggle the box later.
            return false;
        }
        return super.performClick();
    }

    public void setIntercept(boolean intercept, ClickInterceptor clickInterceptor) {
        IpChange ipChange = $ipChange;
        boolean hasPatch = ipChange instanceof IpChange;
        if (hasPatch) {
            ipChange.ipc$dispatch("setIntercept.(ZLcom/milavan/wireless/widget/view/InterceptCheckBox$a;)V", new Object[]{this, new Boolean(intercept), clickInterceptor});
            return;
        }
        // Reuses the one-argument setter so the drawable is refreshed too.
        setIntercept(intercept);
        this.callback = clickInterceptor;
    }

    public void setIntercept(boolean intercept) {
        IpChange ipChange = $ipChange;
        boolean hasPatch = ipChange instanceof IpChange;
        if (hasPatch) {
            ipChange.ipc$dispatch("setIntercept.(Z)V", new Object[]{this, new Boolean(intercept)});
            return;
        }
        this.intercept = intercept;
        updateButtonDrawable();
    }

    /**
     * The drawable depends only on intercept, not on the checked state.
     */
    private void updateButtonDrawable() {
        IpChange ipChange = $ipChange;
        boolean hasPatch = ipChange instanceof IpChange;
        if (hasPatch) {
            ipChange.ipc$dispatch("oz.()V", new Object[]{this});
        } else if (this.intercept) {
            setButtonDrawable(R.drawable.intercept_on);
        } else {
            setButtonDrawable(R.drawable.avoid_disturb_switch_selector);
        }
    }

    public String getConfirmation() {
        IpChange ipChange = $ipChange;
        boolean hasPatch = ipChange instanceof IpChange;
        if (hasPatch) {
            return (String) ipChange.ipc$dispatch("getConfirmation.()Ljava/lang/String;", new Object[]{this});
        }
        return this.confirmation;
    }

    /**
     * Has no effect on clicks; the value is only read back through getConfirmation.
     */
    public void setConfirmation(String str) {
        IpChange ipChange = $ipChange;
        boolean hasPatch = ipChange instanceof IpChange;
        if (hasPatch) {
            ipChange.ipc$dispatch("setConfirmation.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.confirmation = str;
        }
    }

    /**
     * Calls CheckBox.performClick directly, bypassing the overridden performClick and its
     * intercept check.
     */
    private boolean super$performClick() {
        return super.performClick();
    }
}
