/*
 * A dialog with an optional title, content text and checkbox plus cancel and confirm buttons,
 * using BaseDialog with the alert_sign_manually_dialog layout. Each constructor first sizes the
 * window and then looks up the child views, so the setters depend on that lookup having found the
 * views set by setContentLayout. Every method first checks the static IpChange field: when it
 * holds an IpChange, the call goes to ipc$dispatch with a key and an array of the receiver and
 * arguments, and the local body is skipped.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class SignManuallyDialog extends BaseDialog {

    /**
     * Static, so one installed dispatcher redirects the calls of every instance; while it is null,
     * instanceof is false and the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    private TextView mTitleTextView;
    private TextView contentTextView;
    private CheckBox mCheckBox;
    private Button mCancelButton;
    private Button mConfirmButton;

    public SignManuallyDialog(@NonNull Context context) {
        super(context);
        // Window setup runs before the view lookup in all three constructors.
        setupWindow();
        initView();
    }

    public SignManuallyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupWindow();
        initView();
    }

    public SignManuallyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow();
        initView();
    }

    private void initView() {
        if (!($ipChange instanceof IpChange)) {
            mTitleTextView = findViewById(R.id.title_textview);
            contentTextView=findViewById(R.id.content_textview);
            mCheckBox = findViewById(R.id.checkbox);
            mCancelButton = findViewById(R.id.cancel_button);
            mConfirmButton = findViewById(R.id.confirm_button);
        } else {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        }
    }

    /**
     * WRAP_CONTENT width makes the dialog as wide as its layout, and the transparent background
     * lets only the layout's own background show; with no window, nothing is changed.
     */
    private void setupWindow() {
        if (!($ipChange instanceof IpChange)) {
            Window window = getWindow();

            if (window == null) {
                return;
            }

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            $ipChange.ipc$dispatch("d119d9b1", new Object[]{this});
        }
    }

    @Override
    public void setContentLayout() {
        if (!($ipChange instanceof IpChange)) {
            setContentView(R.layout.alert_sign_manually_dialog);
        } else {
            $ipChange.ipc$dispatch("b8c544f7", new Object[]{this});
        }
    }

    /**
     * A null or empty title hides the view instead of leaving a blank line; setContent and
     * setCheckBoxText follow the same rule.
     */
    public void setTitle(String title) {
        if (!($ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(title)) {
                mTitleTextView.setVisibility(View.GONE);
            } else {
                mTitleTextView.setVisibility(View.VISIBLE);
                mTitleTextView.setText(title);
            }
        } else {
            $ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
        }
    }

    public void setContent(String content) {
        if (!($ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(content)) {
                contentTextView.setVisibility(View.GONE);
            } else {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(content);
            }
        } else {
            $ipChange.ipc$dispatch("52a9c508", new Object[]{this, content});
        }
    }

    public void setCheckBoxText(String text) {
        if (!($ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(text)) {
                mCheckBox.setVisibility(View.GONE);
            } else {
                mCheckBox.setVisibility(View.VISIBLE);
                mCheckBox.setText(text);
            }
        } else {
            $ipChange.ipc$dispatch("cb637a03", new Object[]{this, text});
        }
    }

    /**
     * Sets the checkbox state directly, even while setCheckBoxText has hidden it.
     */
    public void setCheckBoxStatus(boolean isChecked) {
        if (!($ipChange instanceof IpChange)) {
            mCheckBox.setChecked(isChecked);
        } else {
            $ipChange.ipc$dispatch("14782316", new Object[]{this, isChecked});
        }
    }

    public boolean getCheckBoxStatus() {
        if (!($ipChange instanceof IpChange)) {
            return mCheckBox.isChecked();
        }
        // The dispatcher's result is cast to Boolean and unboxed, so it must return a non-null
        // Boolean.
        return ((Boolean) $ipChange.ipc$dispatch("276cfd76", new Object[]{this})).booleanValue();
    }

    /**
     * Replaces any earlier click listener; the click only calls the given listener, and nothing in
     * this class dismisses the dialog.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (!($ipChange instanceof IpChange)) {
            mConfirmButton.setOnClickListener(listener);
        } else {
            $ipChange.ipc$dispatch("db0350ea", new Object[]{this, listener});
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (!($ipChange instanceof IpChange)) {
            mCancelButton.setOnClickListener(listener);
        } else {
            $ipChange.ipc$dispatch("322141c9", new Object[]{this, listener});
        }
    }
}
