/*
 * An image view that acts as a two-state check box: it shows one of two drawables, chosen by the
 * isChecked flag, and a click flips that flag. The three-argument constructor, which the other two
 * delegate to, reads the initial state from the checked style attribute, installs the click
 * listener and then sets the matching drawable, in that order. State changes reach an optional
 * StateChangeListener, either from a click or from setChecked. Every method forwards to
 * ipc$dispatch whenever the static $ipChange is non-null.
 */
package com.milavan.wireless.replacetake.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class CheckImageView extends AppCompatImageView {

    public transient static volatile IpChange $ipChange;

    private boolean isChecked;

    private StateChangeListener mStateChangeListener;

    private int index;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The flag must be read before setImageResource below, or the first drawable would always
        // be the unchecked one.
        initAttr(context, attrs);

        initClickListener();

        setImageResource();
    }


    private void initClickListener() {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            setOnClickListener(new OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange clickChange = $ipChange;
                    if (!(clickChange instanceof IpChange)) {
                        // A click always notifies the listener, after the flag and drawable are
                        // already updated, so the callback sees the new state from isChecked().
                        isChecked = !isChecked;
                        setImageResource();
                        if (mStateChangeListener != null) {
                            mStateChangeListener.stateChange(isChecked);
                        }
                    } else {
                        clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
        } else {
            change.ipc$dispatch("initClickListener.()V", new Object[]{this});
        }
    }

    private void initAttr(Context context, AttributeSet attrs) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView);
            isChecked = array.getBoolean(R.styleable.CheckImageView_checked, false);
            array.recycle();
        } else {
            change.ipc$dispatch("initAttr.(Landroid/content/Context;Landroid/util/AttributeSet;)V", new Object[]{this, context, attrs});
        }
    }

    public boolean isChecked() {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            return isChecked;
        } else {
            return (Boolean)change.ipc$dispatch("isChecked.()Z", new Object[]{this});
        }
    }

    public void setChecked(boolean checked) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            // Unlike a click, this notifies only on a real change, and before the field is
            // assigned. For example, setChecked(true) on an unchecked view calls stateChange(true)
            // while isChecked() still returns false; calling setChecked(true) again notifies
            // nobody.
            if (isChecked != checked && mStateChangeListener != null) {
                mStateChangeListener.stateChange(checked);
            }

            isChecked = checked;

            // The drawable is reset even when the state did not change.
            setImageResource();
        } else {
            change.ipc$dispatch("setChecked.(Z)V", new Object[]{this, new Boolean(checked)});
        }
    }


    /**
     * A private no-argument overload; it resolves to ImageView.setImageResource(int) with the
     * drawable for the current flag.
     */
    private void setImageResource() {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            setImageResource(isChecked ? R.drawable.replace_dialog_item_checked : R.drawable.replace_dialog_item_unchecked);
        } else {
            change.ipc$dispatch("setImageResource.()V", new Object[]{this});
        }
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            mStateChangeListener = stateChangeListener;
        } else {
            change.ipc$dispatch("setStateChangeListener.(Lcom/milavan/wireless/replacetake/widget/CheckImageView$StateChangeListener;)V", new Object[]{this, stateChangeListener});
        }
    }

    // 供热更新调用父类方法，本类没有可转发的方法
    public static Object ipc$super(CheckImageView view, String methodKey, Object... args) throws InstantReloadException {
        // Every key throws, since no superclass method is forwarded.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/replacetake/widget/CheckImageView"));
    }

    public interface StateChangeListener {
        /**
         * Receives the state the view is moving to.
         */
        void stateChange(boolean currentState);
    }


}
