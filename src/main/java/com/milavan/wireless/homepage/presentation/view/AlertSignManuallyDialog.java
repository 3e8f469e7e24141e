/*
 * A confirm-style dialog with an optional title, content text and check box, plus two buttons
 * whose click handling comes entirely from the caller. The base constructor inflates the layout
 * first. Each constructor here then sizes the window and caches the views, so the setters work as
 * soon as the object exists. Empty text hides the matching view rather than showing a blank one.
 * The caller reads the check box state back with isChecked, typically inside the confirm listener.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milavan.wireless.R;

public class AlertSignManuallyDialog extends CustomEntireDialog {

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private CheckBox mCheckBox;
    private Button mCancelButton;
    private Button mConfirmButton;

    public AlertSignManuallyDialog(@NonNull Context context) {
        super(context);
        initWindow();
        initView();
    }

    public AlertSignManuallyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
        initView();
    }

    protected AlertSignManuallyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow();
        initView();
    }

    /**
     * Runs after the base constructor has called setContentLayout, which is what lets findViewById
     * resolve these ids. Calling it any earlier would leave the fields without their views.
     */
    private void initView(){
        mTitleTextView=(TextView)findViewById(R.id.title_textview);
        mContentTextView=(TextView)findViewById(R.id.content_textview);
        mCheckBox=(CheckBox)findViewById(R.id.checkbox);
        mCancelButton=(Button)findViewById(R.id.cancel_button);
        mConfirmButton=(Button)findViewById(R.id.confirm_button);
    }

    /**
     * Lets the dialog shrink to its layout's width and clears the default window background, so
     * only the layout's own drawing shows. The sizing is skipped when the dialog has no window.
     */
    private void initWindow(){
        Window window=this.getWindow();
        if(window == null){
            return;
        }
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.alert_sign_manually_dialog);
    }

    /**
     * Null and empty strings both hide the title. For example, setTitle("") sets it to GONE so it
     * takes no space, and any other value shows it with that text.
     */
    public void setTitle(String title){
        if(TextUtils.isEmpty(title)){
            mTitleTextView.setVisibility(View.GONE);
        }else {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(title);
        }
    }

    public void setContent(String content){
        if(TextUtils.isEmpty(content)){
            mContentTextView.setVisibility(View.GONE);
        }else {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(content);
        }
    }

    /**
     * Same rule as the title. Without text the whole check box disappears, but isChecked still
     * reports whatever state it holds.
     */
    public void setCheckBoxText(String str){
        if(TextUtils.isEmpty(str)){
            mCheckBox.setVisibility(View.GONE);
        }else {
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setText(str);
        }
    }

    public void setChecked(boolean checked){
        mCheckBox.setChecked(checked);
    }

    public boolean isChecked(){
        return mCheckBox.isChecked();
    }

    /**
     * Neither button has a listener until one is set here, and the dialog does not dismiss itself
     * on click. The listener must call dismiss if the dialog should close.
     */
    public void setConfirmClickListener(View.OnClickListener onClickListener){
        mConfirmButton.setOnClickListener(onClickListener);
    }

    public void setCancelClickListener(View.OnClickListener onClickListener){
        mCancelButton.setOnClickListener(onClickListener);
    }

}
